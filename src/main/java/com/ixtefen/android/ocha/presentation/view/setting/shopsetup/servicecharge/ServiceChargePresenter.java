/*
 * Loads and saves the shop's service charge as a Tax through two injected interactors, using the
 * view's sending flag as a busy lock. Each request returns early while the view reports sending,
 * then sets the flag and clears it on every error or result path. A loaded Tax is shown only when
 * non-null. A save shows a success or failure toast and redisplays the returned Tax, which becomes
 * the view's new baseline.
 */
package com.ixtefen.android.ocha.presentation.view.setting.shopsetup.servicecharge;

import com.logging.core.Logger2;
import com.ixtefen.android.ocha.domain.interactor.tax.model.Tax;
import com.ixtefen.android.ocha.domain.interactor.tax.usecase.LoadDefaultTaxInteractor;
import com.ixtefen.android.ocha.domain.interactor.tax.usecase.UpdateTaxInteractor;
import com.ixtefen.android.ocha.framework.utils.NetworkUtil;
import com.ixtefen.android.ocha.presentation.helper.UiUtils;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;
import com.ochapos.manager.th.R;

import rx.Subscriber;

public class ServiceChargePresenter extends BasePresenter<ServiceChargeView> {

    LoadDefaultTaxInteractor loadUseCase;
    UpdateTaxInteractor updateUseCase;

    public ServiceChargePresenter(ServiceChargeView settingView) {
        super(settingView);
    }

    public void loadServiceCharge() {
        if (view.isSending()) {
            return;
        }

        // Set before execute, so a second load or a save started meanwhile returns early.
        view.setSending(true);
        loadUseCase.execute(new Subscriber() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                view.setSending(false);
                Logger2.log(e);
                UiUtils.showToast(R.string.oc_error_load_service_charge_failed);
            }

            @Override
            public void onNext(Object response) {
                onLoaded((Tax) response);
            }

            public void onLoaded(Tax tax) {
                // A null result leaves the view as it is but still ends the busy state below.
                if (tax != null) {
                    view.showServiceCharge(tax);
                }

                view.setSending(false);
            }
        });
    }

    public void saveServiceCharge(Tax serviceCharge) {
        // Connectivity is checked before the busy lock here, so offline taps always get a toast
        // even during a load.
        if (!NetworkUtil.isConnected()) {
            UiUtils.showToast(R.string.oc_error_network);
            return;
        }

        if (view.isSending()) {
            return;
        }

        view.setSending(true);
        updateUseCase.setTax(serviceCharge);
        updateUseCase.execute(new Subscriber() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                view.setSending(false);
                Logger2.log(e);
                UiUtils.showToast(R.string.oc_error_update_service_charge_failed);
            }

            @Override
            public void onNext(Object response) {
                onSaved((Tax) response);
            }

            public void onSaved(Tax response) {
                // A null response counts as a failed save even though no error was raised.
                if (response != null) {
                    UiUtils.showToast(R.string.oc_hud_save_successful);
                    view.showServiceCharge(response);
                } else {
                    UiUtils.showToast(R.string.oc_error_update_service_charge_failed);
                }
                view.setSending(false);
            }
        });
    }

    @Override
    public void destroy() {
        super.destroy();
        updateUseCase.unsubscribe();
        loadUseCase.unsubscribe();

        // Clears the busy state, which in the setting activity also hides the loading indicator.
        view.setSending(false);
    }
}
