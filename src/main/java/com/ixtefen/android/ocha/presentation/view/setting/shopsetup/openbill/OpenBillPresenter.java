/*
 * Reads the shop settings through loadUseCase and passes their open-bill part to the view, and
 * writes edited open-bill options through saveUseCase. Both use cases are public fields that must
 * be set, by injection from the screen component, before either method is called. The view's
 * loading flag brackets each request and, on save, also blocks a second request while one is
 * running.
 */
package com.ixtefen.android.ocha.presentation.view.setting.shopsetup.openbill;

import com.ixtefen.android.ocha.domain.interactor.shopsetting.OpenBillSettings;
import com.ixtefen.android.ocha.domain.interactor.shopsetting.ShopSettings;
import com.ixtefen.android.ocha.domain.interactor.shopsettings.LoadConfigWithNotifyTask;
import com.ixtefen.android.ocha.domain.interactor.shopsettings.SaveShopSettingsInteractor;
import com.ixtefen.android.ocha.framework.utils.NetworkUtil;
import com.ixtefen.android.ocha.presentation.helper.UiUtils;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;
import com.ixtefen.android.ocha.presentation.view.setting.base.BaseSettingView;
import com.ochapos.manager.th.R;

import rx.Subscriber;
import timber.log.Timber;

/**
 * Loads and saves the open-bill options of the shop settings.
 */
public class OpenBillPresenter extends BasePresenter<OpenBillPresenter.OpenBillView> {

    public interface OpenBillView extends BaseSettingView {
        boolean isLoading();

        void setLoading(boolean loading);

        void showOpenBillSettings(OpenBillSettings settings);
    }

    public LoadConfigWithNotifyTask loadUseCase;
    public SaveShopSettingsInteractor saveUseCase;

    public OpenBillPresenter(OpenBillView view) {
        super(view);
    }

    public void loadSettings() {
        view.setLoading(true);
        execute(loadUseCase, new Subscriber<ShopSettings>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                Timber.e(e);
                view.setLoading(false);
                UiUtils.showToast(R.string.oc_error_update_open_bill_failed);
            }

            @Override
            public void onNext(ShopSettings shopSettings) {
                view.setLoading(false);
                // A null result only ends the loading state; the screen keeps what it shows.
                if (shopSettings != null) {
                    view.showOpenBillSettings(shopSettings.getOpenBillSettings());
                }
            }
        });
    }

    public void saveSettings(final OpenBillSettings settings) {
        // Offline saves stop here with a toast, before the loading flag is touched.
        if (!NetworkUtil.isConnected()) {
            UiUtils.showToast(R.string.oc_error_network);
            return;
        }
        // A tap while a load or save is running is ignored.
        if (view.isLoading()) return;
        view.setLoading(true);
        // The items are set on the interactor before execute, since the request reads them from
        // it.
        saveUseCase.setSettingItems(settings.toMiscSettings());
        execute(saveUseCase, new Subscriber<Boolean>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                Timber.e(e);
                view.setLoading(false);
                UiUtils.showToast(R.string.oc_error_update_open_bill_failed);
            }

            @Override
            public void onNext(Boolean saved) {
                view.setLoading(false);
                // A null or false result counts as failure.
                if (Boolean.TRUE.equals(saved)) {
                    UiUtils.showToast(R.string.oc_hud_save_successful);
                    // Handing the saved settings back makes them the view's new baseline, so
                    // nothing shows as changed.
                    view.showOpenBillSettings(settings);
                } else {
                    UiUtils.showToast(R.string.oc_error_update_open_bill_failed);
                }
            }
        });
    }
}
