/*
 * Gson model of a staff list reply: besides the BaseResponse fields, it carries the staff data
 * version and the list of Staff records.
 */
package com.ixtefen.android.ocha.framework.service.staff.model;

import com.ixtefen.android.ocha.domain.interactor.sync.BaseResponse;
import com.ixtefen.android.ocha.domain.interactor.staff.Staff;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StaffListResponse extends BaseResponse {
    @SerializedName("staff_version")
    public long staffVersion;
    @SerializedName("staff_list")
    public List<Staff> staffList;
}
