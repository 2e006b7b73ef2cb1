/*
 * Presenter for the email settings screen. It runs four kinds of request: load the settings, save
 * the language, save changed address entries and submit a single address. Each request checks the
 * view's loading flag, sets it, and clears it again in onNext or onError, so each view runs at
 * most one request at a time. The three save paths first check the network and, when offline, only
 * show a toast. Load results reach the view through showField, and a saved language reaches it
 * through showMessage.
 */
package com.ixtefen.android.ocha.presentation.view.setting.shopsetup.shopprofile;

import com.logging.core.Logger2;
import com.ixtefen.android.ocha.domain.interactor.enumdata.ShopSettingField;
import com.ixtefen.android.ocha.domain.interactor.shopsetting.EmailSettings;
import com.ixtefen.android.ocha.domain.interactor.shopsetting.MiscSetting;
import com.ixtefen.android.ocha.domain.interactor.shopsetting.ShopSettings;
import com.ixtefen.android.ocha.domain.interactor.shopsettings.LoadConfigWithNotifyTask;
import com.ixtefen.android.ocha.domain.interactor.shopsettings.SaveShopSettingEntryInteractor;
import com.ixtefen.android.ocha.domain.interactor.shopsettings.UpdateShopOwnerInteractor;
import com.ixtefen.android.ocha.framework.utils.NetworkUtil;
import com.ixtefen.android.ocha.presentation.app.OchaManagerApp;
import com.ixtefen.android.ocha.presentation.helper.UiUtils;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;
import com.ochapos.manager.th.R;

import java.util.Collections;

import javax.inject.Inject;

import rx.Subscriber;

public class ShopEmailSettingPresenter extends BasePresenter<ShopInfoView> {

    @Inject
    LoadConfigWithNotifyTask loadUseCase;

    @Inject
    UpdateShopOwnerInteractor updateUseCase;

    @Inject
    SaveShopSettingEntryInteractor submitUseCase;

    public ShopEmailSettingPresenter(ShopInfoView view) {
        super(view);
    }

    public void loadEmailSettings() {
        // A load requested while any request is running is dropped silently, with no toast.
        if (view.isLoading()) return;
        view.setLoading(true);
        loadUseCase.setNotifyOnLoad(true);
        loadUseCase.execute(new Subscriber<ShopSettings>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Logger2.logException(e);
                view.setLoading(false);
                UiUtils.showToast(OchaManagerApp.getInstance().getString(R.string.oc_error_load_email_setting_failed));
            }

            @Override
            public void onNext(ShopSettings shopSettings) {
                // A null result or a missing emailSetting is treated as a failure, but loading is
                // still cleared below.
                if (shopSettings == null || shopSettings.emailSetting == null) {
                    UiUtils.showToast(OchaManagerApp.getInstance().getString(R.string.oc_error_load_email_setting_failed));
                } else {
                    // The language comes from the EMAIL_LANGUAGE misc setting. If it is null,
                    // showMessage keeps the row's old text.
                    view.showField(shopSettings.emailSetting, shopSettings.getMiscSettingValue(ShopSettingField.EMAIL_LANGUAGE));
                }
                view.setLoading(false);
            }
        });
    }

    public void saveEmailLanguage(final String language) {
        // The network check comes before the loading check, so an offline tap shows the error even
        // while a request is running.
        if (!NetworkUtil.isConnected()) {
            UiUtils.showToast(R.string.oc_error_network);
            return;
        }

        if (view.isLoading()) return;
        view.setLoading(true);

        ShopSettings shopSettings = new ShopSettings();
        // Only the email language entry is sent, not the rest of the shop settings.
        shopSettings.miscSettings = Collections.singletonList(new MiscSetting(ShopSettingField.EMAIL_LANGUAGE, language));

        updateUseCase.setShopProfileData(shopSettings, true);
        updateUseCase.execute(new Subscriber<Boolean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Logger2.logException(e);
                view.setLoading(false);
                UiUtils.showToast(R.string.oc_error_update_email_failed);
            }

            @Override
            public void onNext(Boolean success) {
                // Runs for any emitted value, true or false, and shows the requested language
                // rather than one read back from the server.
                view.showMessage(language);
                view.setLoading(false);
            }
        });
    }

    public void saveEmailSettings(EmailSettings emailSetting) {
        if (!NetworkUtil.isConnected()) {
            UiUtils.showToast(R.string.oc_error_network);
            return;
        }

        if (view.isLoading()) return;
        view.setLoading(true);
        ShopSettings shopSettings = new ShopSettings();
        // Carries only the changed entries built by the activity, such as one address with enabled
        // false for a delete.
        shopSettings.emailSetting = emailSetting;
        updateUseCase.setShopProfileData(shopSettings, true);
        updateUseCase.execute(new Subscriber<Boolean>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                Logger2.logException(e);
                view.setLoading(false);
                UiUtils.showToast(R.string.oc_error_update_email_failed);
            }

            @Override
            public void onNext(Boolean success) {
                // Only the spinner is cleared. The list is not reloaded, so the view's rows stay
                // as they were.
                view.setLoading(false);
            }
        });

    }

    /**
     * The address is the setting key, and emailSetting may be null, as it is for a verify from a
     * row.
     */
    public void submitEmailSettings(EmailSettings emailSetting, String email) {
        if (!NetworkUtil.isConnected()) {
            UiUtils.showToast(R.string.oc_error_network);
            return;
        }

        if (view.isLoading()) return;
        view.setLoading(true);

        submitUseCase.setSettingKey(email);
        submitUseCase.setSettingEntry(emailSetting);

        submitUseCase.execute(new Subscriber<Boolean>() {
            @Override
            public void onCompleted() {

            }

            // Like the other actions, this failure clears loading and shows a toast.
            @Override
            public void onError(Throwable e) {
                Logger2.logException(e);
                view.setLoading(false);
                UiUtils.showToast(R.string.oc_error_update_email_failed);
            }

            @Override
            public void onNext(Boolean success) {
                view.setLoading(false);
            }
        });
    }

    @Override
    public void destroy() {
        super.destroy();
        // All three use cases must have been injected by now, because each one is unsubscribed
        // without a null check.
        loadUseCase.unsubscribe();
        updateUseCase.unsubscribe();
        submitUseCase.unsubscribe();
    }
}
