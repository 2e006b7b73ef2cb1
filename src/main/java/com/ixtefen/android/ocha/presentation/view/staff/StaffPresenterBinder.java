package com.ixtefen.android.ocha.presentation.view.staff;

import com.ixtefen.android.ocha.domain.interactor.staff.usecase.SaveStaffUseCase;

/**
 * Injects the save use case into the add staff form presenter.
 */
public final class StaffPresenterBinder {
    /**
     * Sets the package-private field directly. This must happen before submit is called.
     */
    public static void injectSaveStaffUseCase(StaffFormPresenter presenter, SaveStaffUseCase useCase) {
        presenter.saveStaffUseCase = useCase;
    }
}
