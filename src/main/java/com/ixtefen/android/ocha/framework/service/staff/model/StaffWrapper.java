/*
 * Gson holder that maps a JSON object's "staff" key to one Staff.
 */
package com.ixtefen.android.ocha.framework.service.staff.model;

import com.ixtefen.android.ocha.domain.interactor.staff.Staff;
import com.google.gson.annotations.SerializedName;

public class StaffWrapper {
    @SerializedName("staff")
    public Staff staff;
}
