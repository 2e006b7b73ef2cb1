/*
 * Body that pairs a staff id with the new password string as "staff_id" and "password".
 */
package com.ixtefen.android.ocha.framework.service.staff.model;

import com.google.gson.annotations.SerializedName;

public class ChangePasswordRequest {
    @SerializedName("staff_id")
    public long staffId;
    @SerializedName("password")
    public String password;
}
