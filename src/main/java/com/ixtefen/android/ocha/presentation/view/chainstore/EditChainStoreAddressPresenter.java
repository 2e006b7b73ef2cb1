/*
 * Loads the region and district names for an address on behalf of the address screen. saveAddress
 * runs LoadAddressTask one request at a time, using the view's loading flag as the lock. A
 * non-null result is passed to showProfile.
 */
package com.ixtefen.android.ocha.presentation.view.chainstore;

import com.ixtefen.android.ocha.domain.interactor.shopsetting.Address;
import com.ixtefen.android.ocha.domain.interactor.shopsettings.LoadAddressTask;
import com.ixtefen.android.ocha.presentation.app.OchaManagerApp;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;
import com.ixtefen.android.ocha.presentation.view.setting.shopsetup.shopprofile.ShopProfileView;

public class EditChainStoreAddressPresenter extends BasePresenter<ShopProfileView> {
    LoadAddressTask updateTask;

    public EditChainStoreAddressPresenter(ShopProfileView view) {
        super(view);
    }

    public void saveAddress(Address address) {
        // While a load is already running, this call does nothing.
        if(this.view.isLoading()) {
            return;
        }

        this.view.setLoading(true);
        this.updateTask.address = address;
        // Local-language text is requested for every app language except "en".
        this.updateTask.setLocalText(!"en".equals(OchaManagerApp.getInstance().getLanguage()));
        this.updateTask.execute(new rx.Subscriber() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                timber.log.Timber.e(e);
                // On failure only the loading state is cleared; no error is shown and the rows
                // keep their current text.
                EditChainStoreAddressPresenter.this.view.setLoading(false);
            }

            @Override
            public void onNext(Object o) {
                onNext((Address) o);
            }

            public void onNext(Address shopProfile) {
                if(shopProfile != null) {
                    EditChainStoreAddressPresenter.this.view.showProfile(shopProfile);
                }

                // Cleared even when the result is null, so the screen never stays locked.
                EditChainStoreAddressPresenter.this.view.setLoading(false);
            }
        });
    }

    @Override
    public void destroy() {
        super.destroy();
        this.updateTask.unsubscribe();
    }
}
