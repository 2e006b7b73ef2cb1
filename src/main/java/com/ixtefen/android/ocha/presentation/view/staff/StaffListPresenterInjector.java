/*
 * Sets StaffListPresenter's package-private @Inject use case field directly; this is the injection
 * hook for its single dependency.
 */
package com.ixtefen.android.ocha.presentation.view.staff;

import com.ixtefen.android.ocha.domain.interactor.staff.usecase.GetSortedStaffListUseCase;

public final class StaffListPresenterInjector {
    public static void injectLoadStaffUseCase(StaffListPresenter target, GetSortedStaffListUseCase loadStaffUseCase) {
        target.loadStaffUseCase = loadStaffUseCase;
    }
}
