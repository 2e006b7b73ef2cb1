/*
 * Static setters that store the save and get-by-id use cases into TaxPresenter's package-private
 * fields; each just assigns its argument, and both must run before the presenter is used.
 */
package com.ixtefen.android.ocha.presentation.view.setting.shopsetup.tax;

import com.ixtefen.android.ocha.domain.interactor.tax.usecase.GetTaxByIdInteractor;
import com.ixtefen.android.ocha.domain.interactor.tax.usecase.SaveTaxInteractor;

public final class TaxPresenterInjector {
    public static void injectSaveTaxUseCase(TaxPresenter object, SaveTaxInteractor value) {
        object.saveTaxUseCase = ((SaveTaxInteractor) value);
    }

    public static void injectGetTaxUseCase(TaxPresenter object, GetTaxByIdInteractor value) {
        object.getTaxUseCase = ((GetTaxByIdInteractor) value);
    }
}
