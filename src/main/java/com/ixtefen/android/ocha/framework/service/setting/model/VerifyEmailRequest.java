/*
 * Request body with one "email" string that is sent for verification.
 */
package com.ixtefen.android.ocha.framework.service.setting.model;

import com.google.gson.annotations.SerializedName;

public class VerifyEmailRequest {
    @SerializedName("email")
    public String email;
}
