/*
 * Assigns StaffEditPresenter's two @Inject use case fields directly, with one static setter per
 * field; this works because the fields are package-private and this class is in the same package.
 */
package com.ixtefen.android.ocha.presentation.view.staff;

import com.ixtefen.android.ocha.domain.interactor.staff.usecase.GetStaffByIdUseCase;
import com.ixtefen.android.ocha.domain.interactor.staff.usecase.SaveStaffUseCase;

public final class StaffEditPresenterInjector {
    public static void injectUpdateUseCase(StaffEditPresenter target, SaveStaffUseCase updateUseCase) {
        target.updateUseCase = updateUseCase;
    }

    public static void injectDeleteUseCase(StaffEditPresenter target, GetStaffByIdUseCase deleteUseCase) {
        target.deleteUseCase = deleteUseCase;
    }
}
