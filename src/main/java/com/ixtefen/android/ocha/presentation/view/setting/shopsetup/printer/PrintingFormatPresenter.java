/*
 * Presenter for the printing format screen. loadSetting runs the load task and passes non-null
 * settings to the view, and saveSetting hands a ReceiptSetting and MiscSetting list to the save
 * interactor. Both use cases are set from outside and must be in place before either call. The
 * view's loading flag guards saves so only one runs at a time.
 */
package com.ixtefen.android.ocha.presentation.view.setting.shopsetup.printer;

import com.ixtefen.android.ocha.domain.interactor.shopsetting.MiscSetting;
import com.ixtefen.android.ocha.domain.interactor.shopsetting.ReceiptSetting;
import com.ixtefen.android.ocha.domain.interactor.shopsetting.ShopSettings;
import com.ixtefen.android.ocha.domain.interactor.shopsettings.LoadConfigWithNotifyTask;
import com.ixtefen.android.ocha.domain.interactor.shopsettings.SaveShopSettingsInteractor;
import com.ixtefen.android.ocha.framework.utils.NetworkUtil;
import com.ixtefen.android.ocha.presentation.helper.UiUtils;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;
import com.ochapos.manager.th.R;
import com.logging.core.Logger2;

import java.util.List;

import rx.Subscriber;

public class PrintingFormatPresenter extends BasePresenter<PrinterEditView> {
    LoadConfigWithNotifyTask loadUseCase;
    SaveShopSettingsInteractor saveUseCase;

    public PrintingFormatPresenter(PrinterEditView view) {
        super(view);
    }

    public void saveSetting(ReceiptSetting setting, List<MiscSetting> miscSettingList) {
        // The network check comes before the loading guard, so an offline tap shows a dialog
        // without locking the screen.
        if (!NetworkUtil.isConnected()) {
            UiUtils.showDialog(view.getViewContext(), R.string.oc_error_network);
            return;
        }

        // Drops a save while another is still running.
        if (view.isLoading()) {
            return;
        }
        view.setLoading(true);

        saveUseCase.setShopSettingsUpdate(setting);
        saveUseCase.setSettingItems(miscSettingList);
        saveUseCase.execute(new Subscriber<Boolean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // A failed save is only logged and the screen is unlocked.
                Logger2.logError(e);
                view.setLoading(false);
            }

            @Override
            public void onNext(Boolean saved) {
                onSaveResult(saved);
            }

            // Loading always ends here; only a true result closes the screen through
            // dismissLoading, so a false result leaves the user on the edited form.
            private void onSaveResult(Boolean saved) {
                view.setLoading(false);
                if (saved) {
                    view.dismissLoading();
                }
            }
        });
    }


    public void loadSetting() {
        loadUseCase.execute(new Subscriber<ShopSettings>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Load errors are only logged, and the view is not updated.
                Logger2.logError(e);
            }

            @Override
            public void onNext(ShopSettings shopSettings) {
                showShopSettings(shopSettings);
            }

            private void showShopSettings(ShopSettings shopSettings) {
                if (shopSettings != null) {
                    view.showPrinter(shopSettings);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both use cases are unsubscribed after the base cleanup.
        loadUseCase.unsubscribe();
        saveUseCase.unsubscribe();
    }
}
