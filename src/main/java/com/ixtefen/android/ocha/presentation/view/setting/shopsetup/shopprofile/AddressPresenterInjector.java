/*
 * Static setters that place the three address interactors into an AddressSettingPresenter's
 * package-visible fields. The presenter's methods use those fields without null checks, so all
 * three must be set before loadAddress, fillAddressNames, updateAddress or destroy runs.
 */
package com.ixtefen.android.ocha.presentation.view.setting.shopsetup.shopprofile;

import com.ixtefen.android.ocha.domain.interactor.shopsettings.LoadAddressDetailsTask;
import com.ixtefen.android.ocha.domain.interactor.shopsettings.LoadAddressTask;
import com.ixtefen.android.ocha.domain.interactor.shopsettings.UpdateShopOwnerInteractor;

// Sets the address interactors on the presenter
public final class AddressPresenterInjector {
    public static void injectLoadAddressInteractor(AddressSettingPresenter target, LoadAddressDetailsTask instance) {
        target.loadAddressInteractor = instance;
    }

    public static void injectUpdateAddressInteractor(AddressSettingPresenter target, UpdateShopOwnerInteractor instance) {
        target.updateAddressInteractor = instance;
    }

    public static void injectSaveAddressInteractor(AddressSettingPresenter target, LoadAddressTask instance) {
        target.saveAddressInteractor = instance;
    }
}
