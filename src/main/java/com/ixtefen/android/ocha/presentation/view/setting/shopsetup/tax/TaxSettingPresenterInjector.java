/*
 * Provides static setters that each assign one of TaxSettingPresenter's package-private use-case
 * fields with no checks. All three must be set before the presenter loads or saves, because those
 * methods call the fields directly and onDestroy unsubscribes each one.
 */
package com.ixtefen.android.ocha.presentation.view.setting.shopsetup.tax;

import com.ixtefen.android.ocha.domain.interactor.shopsettings.GetShopProfileInteractor;
import com.ixtefen.android.ocha.domain.interactor.shopsettings.SaveShopProfileInteractor;
import com.ixtefen.android.ocha.domain.interactor.tax.usecase.GetTaxListInteractor;

public final class TaxSettingPresenterInjector {

    public static void setGetVatInfoUseCase(TaxSettingPresenter presenter, GetShopProfileInteractor getVatInfoUseCase) {
        presenter.getVatInfoUseCase = getVatInfoUseCase;
    }

    public static void setUpdateVatInfoUseCase(TaxSettingPresenter presenter, SaveShopProfileInteractor updateVatInfoUseCase) {
        presenter.updateVatInfoUseCase = updateVatInfoUseCase;
    }

    public static void setGetTaxEntriesUseCase(TaxSettingPresenter presenter, GetTaxListInteractor getTaxEntriesUseCase) {
        presenter.getTaxEntriesUseCase = getTaxEntriesUseCase;
    }

}
