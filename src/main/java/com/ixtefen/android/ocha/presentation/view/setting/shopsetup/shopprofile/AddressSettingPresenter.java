/*
 * Presenter behind the address screen that runs three interactors and routes their results to the
 * view. Each public action first checks view.isLoading and then sets it, and every callback path
 * that ends a request clears it, so the view's flag allows at most one of the three requests at a
 * time. Loaded addresses go to showProfile, and a successful update calls close. Errors are logged
 * and, except during name filling, also shown as a toast. destroy unsubscribes all three
 * interactors after the base cleanup.
 */
package com.ixtefen.android.ocha.presentation.view.setting.shopsetup.shopprofile;

import com.ixtefen.android.ocha.domain.interactor.shopsetting.Address;
import com.ixtefen.android.ocha.domain.interactor.shopsetting.ShopProfile;
import com.ixtefen.android.ocha.domain.interactor.shopsetting.ShopSettings;
import com.ixtefen.android.ocha.domain.interactor.shopsettings.LoadAddressDetailsTask;
import com.ixtefen.android.ocha.domain.interactor.shopsettings.LoadAddressTask;
import com.ixtefen.android.ocha.domain.interactor.shopsettings.UpdateShopOwnerInteractor;
import com.ixtefen.android.ocha.presentation.app.OchaManagerApp;
import com.ixtefen.android.ocha.presentation.helper.UiUtils;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;
import com.logging.core.Logger2;
import com.ochapos.manager.th.R;

import rx.Subscriber;

public class AddressSettingPresenter extends BasePresenter<ShopProfileView> {
    LoadAddressDetailsTask loadAddressInteractor;
    UpdateShopOwnerInteractor updateAddressInteractor;
    LoadAddressTask saveAddressInteractor;

    public AddressSettingPresenter(ShopProfileView view) {
        super(view);
    }

    public void loadAddress(boolean localText) {
        // A request already in flight makes this call a no-op rather than queueing it.
        if (view.isLoading()) return;
        view.setLoading(true);
        // The fragment passes true here for any app language other than "en".
        loadAddressInteractor.setLocalText(localText);
        loadAddressInteractor.execute(new Subscriber<Address>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                UiUtils.showToast((CharSequence) OchaManagerApp.getInstance().getString(R.string.oc_error_load_address_failed));
                Logger2.logException(e);
                view.setLoading(false);
            }

            @Override
            public void onNext(Address address) {
                // A null address counts as a failure and gets the same toast as an error, but
                // nothing is logged.
                if (address != null) {
                    view.showProfile(address);
                } else {
                    UiUtils.showToast((CharSequence) OchaManagerApp.getInstance().getString(R.string.oc_error_load_address_failed));
                }
                view.setLoading(false);
            }
        });
    }

    // Loads the region and district names for the given address
    public void fillAddressNames(Address address) {
        if (view.isLoading()) return;
        view.setLoading(true);
        // Uses the saveAddressInteractor field; the address to resolve is stored on the task
        // before execute, so the task carries the most recent address.
        LoadAddressTask task = saveAddressInteractor;
        task.address = address;
        task.execute(new Subscriber<Address>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Errors here are only logged, with no toast; the view keeps whatever it already
                // shows.
                Logger2.logException(e);
                view.setLoading(false);
            }

            @Override
            public void onNext(Address address) {
                // A null result is ignored without any message.
                if (address != null) {
                    view.showProfile(address);
                }
                view.setLoading(false);
            }
        });
    }

    public void updateAddress(Address address) {
        if (view.isLoading()) return;
        view.setLoading(true);
        // A fresh ShopSettings carries only the address: company info is cleared on the new
        // profile before the address is attached.
        ShopSettings settings = new ShopSettings();
        settings.shopProfile = new ShopProfile();
        settings.shopProfile.clearCompanyInfo();
        settings.shopProfile.address = address;
        updateAddressInteractor.setShopProfileData(settings, true);
        updateAddressInteractor.execute(new Subscriber<Boolean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Logger2.logException(e);
                UiUtils.showToast((CharSequence) OchaManagerApp.getInstance().getString(R.string.oc_error_update_address_failed));
                view.setLoading(false);
            }

            @Override
            public void onNext(Boolean ok) {
                // Loading is cleared before close, and a false result leaves the screen open with
                // a toast so the user can confirm again.
                view.setLoading(false);
                if (ok) {
                    view.close();
                } else {
                    UiUtils.showToast((CharSequence) OchaManagerApp.getInstance().getString(R.string.oc_error_update_address_failed));
                }
            }
        });
    }


    @Override
    public void destroy() {
        super.destroy();
        saveAddressInteractor.unsubscribe();
        loadAddressInteractor.unsubscribe();
        updateAddressInteractor.unsubscribe();
    }
}
