/*
 * Operations StaffEditPresenter calls on the edit screen: show a loaded staff, set and read the
 * loading state, supply a Context, and finish with success.
 */
package com.ixtefen.android.ocha.presentation.view.staff;

import android.content.Context;

import com.ixtefen.android.ocha.domain.interactor.staff.Staff;
import com.ixtefen.android.ocha.presentation.view.base.BaseView2;

public interface StaffEditView extends BaseView2 {
    void showStaff(Staff staff);

    void setLoading(boolean loading);

    boolean isLoading();

    Context getContext();

    void finishWithResult();
}
