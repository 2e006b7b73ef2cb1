/*
 * Contract of the staff list screen; beyond BaseView's members, it only receives the list to
 * display.
 */
package com.ixtefen.android.ocha.presentation.view.staff;

import com.ixtefen.android.ocha.domain.interactor.staff.Staff;
import com.ixtefen.android.ocha.presentation.view.base.BaseView;

import java.util.List;

public interface StaffListView extends BaseView<List<Staff>> {
    void showStaffs(List<Staff> list);

}
