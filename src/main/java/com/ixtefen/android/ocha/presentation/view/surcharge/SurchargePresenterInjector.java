/*
 * Static setters that fill SurchargePresenter's package-private interactor fields from outside the
 * presenter. Both must run before the presenter loads, saves or is destroyed, since those methods
 * dereference the fields.
 */
package com.ixtefen.android.ocha.presentation.view.surcharge;

import com.ixtefen.android.ocha.domain.interactor.itemattribute.load.ExtraFeeGridInteractor;
import com.ixtefen.android.ocha.domain.interactor.itemattribute.load.LoadItemAttributeInteractor;

public final class SurchargePresenterInjector {

    public static void injectFetchInteractor(SurchargePresenter presenter, LoadItemAttributeInteractor fetchInteractor) {
        presenter.fetchInteractor = fetchInteractor;
    }

    public static void injectSaveInteractor(SurchargePresenter presenter, ExtraFeeGridInteractor saveInteractor) {
        presenter.saveInteractor = saveInteractor;
    }
}
