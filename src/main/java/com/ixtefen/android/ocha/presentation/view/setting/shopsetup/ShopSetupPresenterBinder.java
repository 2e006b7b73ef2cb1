/*
 * Assigns a CheckSettingsTask to ShopSetupPresenter's package-private field, which the presenter
 * later executes and unsubscribes.
 */
package com.ixtefen.android.ocha.presentation.view.setting.shopsetup;

import com.ixtefen.android.ocha.domain.interactor.shopsettings.CheckSettingsTask;

public final class ShopSetupPresenterBinder {

    public static void injectInteractor(ShopSetupPresenter injected,
            CheckSettingsTask interactor) {
        injected.interactor = interactor;
    }
}
