/*
 * First-step sign-up body with one string under "mobile_number".
 */
package com.ixtefen.android.ocha.framework.service.signup.model;

import com.google.gson.annotations.SerializedName;

public class SignUpPrepareRequestData {
    @SerializedName("mobile_number")
    public String mobileNumber;
}
