/*
 * Body for the profile-update prepare step: the branch's shop id and a mobile number.
 */
package com.ixtefen.android.ocha.framework.service.chainstore.model;

import com.google.gson.annotations.SerializedName;

public class UpdateProfilePrepareRequest {
    @SerializedName("shop_id")
    public long shopId;
    @SerializedName("mobile_number")
    public String mobileNumber;
}
