/*
 * Gson model of a reply holding one Staff record under "staff", plus the BaseListResponse fields.
 */
package com.ixtefen.android.ocha.framework.service.staff.model;

import com.ixtefen.android.ocha.domain.interactor.sync.BaseListResponse;
import com.ixtefen.android.ocha.domain.interactor.staff.Staff;
import com.google.gson.annotations.SerializedName;

public class StaffResponse extends BaseListResponse {
    @SerializedName("staff")
    public Staff staff;
}
