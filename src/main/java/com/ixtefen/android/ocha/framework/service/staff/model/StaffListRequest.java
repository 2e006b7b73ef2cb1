/*
 * Body holding one long, sent as "staff_version".
 */
package com.ixtefen.android.ocha.framework.service.staff.model;

import com.google.gson.annotations.SerializedName;

public class StaffListRequest {
    @SerializedName("staff_version")
    public long staffVersion;
}
