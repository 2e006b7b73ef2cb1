/*
 * Sets the presenter's two interactor fields, one field per method. The presenter's loadSettings
 * and saveSettings use these fields, so both must be set before either runs.
 */
package com.ixtefen.android.ocha.presentation.view.inventory.setting;

import com.ixtefen.android.ocha.domain.interactor.shopsettings.LoadConfigWithNotifyTask;
import com.ixtefen.android.ocha.domain.interactor.shopsettings.UpdateShopOwnerInteractor;

public final class InventorySettingInjector {
    public static void injectShopSettingInteractor(InventorySettingPresenter presenter, LoadConfigWithNotifyTask shopSettingInteractor) {
        presenter.shopSettingInteractor = shopSettingInteractor;
    }

    public static void injectEmailSettingInteractor(InventorySettingPresenter presenter, UpdateShopOwnerInteractor emailSettingInteractor) {
        presenter.emailSettingInteractor = emailSettingInteractor;
    }
}
