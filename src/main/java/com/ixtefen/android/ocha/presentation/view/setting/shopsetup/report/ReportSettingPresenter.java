/*
 * Connects the report settings view to two use cases: one loads shop settings and the other writes
 * partial updates. Each public method checks view.isLoading first and then turns the spinner on,
 * and every success or error path turns it off, so the view's loading flag lets only one request
 * run at a time. Saves also need a network connection, and each sends a ShopSettings that holds
 * only the changed part. destroy unsubscribes both use cases.
 */
package com.ixtefen.android.ocha.presentation.view.setting.shopsetup.report;

import com.ixtefen.android.ocha.domain.interactor.enumdata.ShopSettingField;
import com.ixtefen.android.ocha.domain.interactor.shopsetting.EmailSettings;
import com.ixtefen.android.ocha.domain.interactor.shopsetting.MiscSetting;
import com.ixtefen.android.ocha.domain.interactor.shopsetting.ShopSettings;
import com.ixtefen.android.ocha.domain.interactor.shopsettings.LoadConfigWithNotifyTask;
import com.ixtefen.android.ocha.domain.interactor.shopsettings.UpdateShopOwnerInteractor;
import com.ixtefen.android.ocha.framework.utils.NetworkUtil;
import com.ixtefen.android.ocha.presentation.helper.UiUtils;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;
import com.ochapos.manager.th.R;

import java.util.Collections;
import java.util.List;

public class ReportSettingPresenter extends BasePresenter<ReportSettingView> {
    /**
     * Set by ReportSettingPresenterInjector and not null-checked before use.
     */
    LoadConfigWithNotifyTask loadSettingUseCase;

    UpdateShopOwnerInteractor updateSettingUseCase;

    public ReportSettingPresenter(ReportSettingView view) {
        super(view);
    }

    public void loadSettings() {
        // A second call while a request is running is dropped.
        if (view.isLoading()) {
            return;
        }
        view.showLoading(true);
        loadSettingUseCase.setNotifyOnLoad(true);
        loadSettingUseCase.execute(new rx.Subscriber() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                timber.log.Timber.e(e);
                view.showLoading(false);
                UiUtils.showToast(R.string.oc_error_load_email_setting_failed);
            }

            @Override
            public void onNext(Object o) {
                // The cast assumes the use case emits ShopSettings; any other type throws
                // ClassCastException.
                handleSettings((ShopSettings) o);
            }

            public void handleSettings(ShopSettings settings) {
                // Settings without emailSetting count as a failed load, because showSettings reads
                // emailSetting.emails right away.
                if (settings != null && settings.emailSetting != null) {
                    view.showSettings(settings);
                } else {
                    UiUtils.showToast(R.string.oc_error_load_email_setting_failed);
                }
                view.showLoading(false);
            }
        });
    }

    public void saveSettings(EmailSettings emailSettings) {
        // The network check comes before the loading guard, so a tap while offline shows the toast
        // even during a load.
        if (!NetworkUtil.isConnected()) {
            UiUtils.showToast(R.string.oc_error_network);
            return;
        }
        if (view.isLoading()) {
            return;
        }
        view.showLoading(true);
        // Only emailSetting is filled, so the update carries just the email list.
        ShopSettings newSettings = new ShopSettings();
        newSettings.emailSetting = emailSettings;
        updateSettingUseCase.setShopProfileData(newSettings, true);
        updateSettingUseCase.execute(new rx.Subscriber() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                timber.log.Timber.e(e);
                view.showLoading(false);
                UiUtils.showToast(R.string.oc_error_update_email_failed);
            }

            @Override
            public void onNext(Object o) {
                onSaved((Boolean) o);
            }

            public void onSaved(Boolean saved) {
                // The Boolean result is not inspected; true and false both just hide the spinner.
                view.showLoading(false);
            }
        });
    }

    public void saveSendTime(String timeText, List<MiscSetting> settingItems) {
        if (!NetworkUtil.isConnected()) {
            UiUtils.showToast(R.string.oc_error_network);
            return;
        }
        if (view.isLoading()) {
            return;
        }
        view.showLoading(true);
        ShopSettings newSettings = new ShopSettings();
        // The update holds a single send-time entry; other misc settings are not included.
        newSettings.miscSettings = Collections.singletonList(new MiscSetting(ShopSettingField.DAILY_REPORT_SEND_TIME, timeText));
        updateSettingUseCase.setShopProfileData(newSettings, true);
        updateSettingUseCase.execute(new rx.Subscriber() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                timber.log.Timber.e(e);
                view.showLoading(false);
            }

            @Override
            public void onNext(Object o) {
                onSaved((Boolean) o);
            }

            public void onSaved(Boolean saved) {
                view.showLoading(false);
            }
        });
    }

    @Override
    public void destroy() {
        super.destroy();
        loadSettingUseCase.unsubscribe();
        updateSettingUseCase.unsubscribe();
    }
}
