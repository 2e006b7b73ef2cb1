/*
 * Loads the shop's VAT record and the tax list through three interactors and saves an edited VAT
 * record, reporting results back to TaxSettingView. The view's loading flag is shared state.
 * loadVatInfo and saveVatInfo check it before starting and set it, and their callbacks clear it,
 * so only one of them runs at a time. loadTaxEntries does not use the flag. The interactor fields
 * must be injected before any load or save call, and onDestroy unsubscribes all three.
 */
package com.ixtefen.android.ocha.presentation.view.setting.shopsetup.tax;

import com.ixtefen.android.ocha.domain.interactor.shopsetting.TaxInfo;
import com.ixtefen.android.ocha.domain.interactor.shopsettings.GetShopProfileInteractor;
import com.ixtefen.android.ocha.domain.interactor.shopsettings.SaveShopProfileInteractor;
import com.ixtefen.android.ocha.domain.interactor.tax.model.Tax;
import com.ixtefen.android.ocha.domain.interactor.tax.usecase.GetTaxListInteractor;
import com.ixtefen.android.ocha.framework.utils.NetworkUtil;
import com.ixtefen.android.ocha.presentation.app.OchaManagerApp;
import com.ixtefen.android.ocha.presentation.helper.UiUtils;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;
import com.ochapos.manager.th.R;

import java.util.List;

import rx.Subscriber;

public class TaxSettingPresenter extends BasePresenter<TaxSettingView> {

    GetShopProfileInteractor getVatInfoUseCase;
    SaveShopProfileInteractor updateVatInfoUseCase;
    GetTaxListInteractor getTaxEntriesUseCase;

    public TaxSettingPresenter(TaxSettingView view) {
        super(view);
    }

    public void loadVatInfo() {
        // A request already in flight causes this call to be dropped, not queued.
        if (view.isLoading()) {
            return;
        }
        view.setLoading(true);
        getVatInfoUseCase.execute(new Subscriber<TaxInfo>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                view.setLoading(false);
                timber.log.Timber.e(e);
                UiUtils.showToast(OchaManagerApp.getInstance().getString(R.string.oc_error_load_vat_info_failed));
            }

            @Override
            public void onNext(TaxInfo info) {
                // A null record leaves the view untouched, but loading is still cleared.
                if (info != null) {
                    view.showVatInfo(info);
                }
                view.setLoading(false);
            }
        });
    }

    public void saveVatInfo(TaxInfo vatInfo) {
        // Connectivity is checked before the loading guard, so the offline toast appears even
        // while another request is running.
        if (!NetworkUtil.isConnected()) {
            UiUtils.showToast(R.string.oc_error_network);
            return;
        }
        if (view.isLoading()) {
            return;
        }

        view.setLoading(true);
        // The payload is stored on the interactor ahead of execute rather than passed to it.
        updateVatInfoUseCase.setTaxInfo(vatInfo);
        updateVatInfoUseCase.execute(new Subscriber<Boolean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                timber.log.Timber.e(e);
                UiUtils.showToast(R.string.oc_error_update_vat_info_failed);
                view.setLoading(false);
            }

            @Override
            public void onNext(Boolean success) {
                // Only a true value is reported as a successful save.
                view.setLoading(false);
                if (Boolean.TRUE.equals(success)) {
                    UiUtils.showToast(R.string.oc_hud_save_successful);
                } else {
                    UiUtils.showToast(R.string.oc_error_update_vat_info_failed);
                }
            }
        });
    }

    public void loadTaxEntries() {
        getTaxEntriesUseCase.execute(new Subscriber<List<Tax>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(List<Tax> taxList) {
                view.showTaxEntries(taxList);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After unsubscribing, pending callbacks no longer arrive to clear the flag, so it is
        // cleared here and the indicator is hidden.
        updateVatInfoUseCase.unsubscribe();
        getVatInfoUseCase.unsubscribe();
        getTaxEntriesUseCase.unsubscribe();
        view.setLoading(false);
    }
}
