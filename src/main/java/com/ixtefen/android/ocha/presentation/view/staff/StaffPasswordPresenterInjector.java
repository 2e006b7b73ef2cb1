/*
 * Sets StaffPasswordPresenter's package-private @Inject use case field directly; this is the
 * injection hook for its single dependency.
 */
package com.ixtefen.android.ocha.presentation.view.staff;

import com.ixtefen.android.ocha.domain.interactor.staff.usecase.GetStaffByIdAndNameUseCase;

public final class StaffPasswordPresenterInjector {
    public static void injectChangePasswordUseCase(StaffPasswordPresenter target, GetStaffByIdAndNameUseCase changePasswordUseCase) {
        target.changePasswordUseCase = changePasswordUseCase;
    }
}
