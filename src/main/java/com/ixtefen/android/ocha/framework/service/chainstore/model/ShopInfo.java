/*
 * Gson-mapped shop record sharing the branch request's JSON keys except shop_id; the branch_owner
 * key fills the field shopOwner, because the annotation, not the Java name, decides the mapping.
 */
package com.ixtefen.android.ocha.framework.service.chainstore.model;

import com.ixtefen.android.ocha.domain.interactor.shopsetting.Address;
import com.ixtefen.android.ocha.domain.interactor.shopsetting.BranchOwner;
import com.google.gson.annotations.SerializedName;

public class ShopInfo {

    @SerializedName("shop_id")
    public long shopId;

    @SerializedName("shop_name")
    public String shopName;

    @SerializedName("address")
    public Address address;

    @SerializedName("branch_owner")
    public BranchOwner shopOwner;

    @SerializedName("mobile_otp")
    public String mobileOtp;

}
