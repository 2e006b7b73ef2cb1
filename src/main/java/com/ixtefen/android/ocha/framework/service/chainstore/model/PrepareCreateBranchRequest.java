/*
 * Body for the create-prepare step: the new branch's shop name and mobile number.
 */
package com.ixtefen.android.ocha.framework.service.chainstore.model;

import com.google.gson.annotations.SerializedName;

public class PrepareCreateBranchRequest {
    @SerializedName("shop_name")
    public String shopName;
    @SerializedName("mobile_number")
    public String mobileNumber;
}
