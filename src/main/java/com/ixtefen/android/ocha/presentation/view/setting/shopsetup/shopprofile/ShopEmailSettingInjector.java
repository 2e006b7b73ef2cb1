/*
 * Static setters that place the three use cases into the presenter's package-visible fields, one
 * setter per field. ShopEmailSettingPresenter.destroy unsubscribes all three fields, so each must
 * have been set before destroy runs.
 */
package com.ixtefen.android.ocha.presentation.view.setting.shopsetup.shopprofile;

import com.ixtefen.android.ocha.domain.interactor.shopsettings.LoadConfigWithNotifyTask;
import com.ixtefen.android.ocha.domain.interactor.shopsettings.SaveShopSettingEntryInteractor;
import com.ixtefen.android.ocha.domain.interactor.shopsettings.UpdateShopOwnerInteractor;

public final class ShopEmailSettingInjector {

    public static void injectLoadUseCase(ShopEmailSettingPresenter presenter, LoadConfigWithNotifyTask interactor) {
        presenter.loadUseCase = interactor;
    }

    public static void injectUpdateUseCase(ShopEmailSettingPresenter presenter, UpdateShopOwnerInteractor interactor) {
        presenter.updateUseCase = interactor;
    }

    public static void injectSubmitUseCase(ShopEmailSettingPresenter presenter, SaveShopSettingEntryInteractor interactor) {
        presenter.submitUseCase = interactor;
    }
}
