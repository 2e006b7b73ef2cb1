/*
 * Gson-mapped request body for creating a branch from an existing shop; each field travels under
 * the snake_case JSON key in its annotation, so renaming a Java field leaves the wire format
 * unchanged.
 */
package com.ixtefen.android.ocha.framework.service.chainstore.model;

import com.ixtefen.android.ocha.domain.interactor.shopsetting.Address;
import com.ixtefen.android.ocha.domain.interactor.shopsetting.BranchOwner;
import com.google.gson.annotations.SerializedName;

public class BranchRequest {

    @SerializedName("from_shop_id")
    public long fromShopId;

    @SerializedName("shop_name")
    public String shopName;

    @SerializedName("address")
    public Address address;

    @SerializedName("branch_owner")
    public BranchOwner branchOwner;

    @SerializedName("mobile_otp")
    public String mobileOtp;

}
