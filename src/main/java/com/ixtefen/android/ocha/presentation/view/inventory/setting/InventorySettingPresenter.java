/*
 * Connects the inventory settings view to two interactors: one loads the shop settings for
 * bindShopSettings, and the other saves partial ShopSettings. Each update method checks the
 * network first, builds a ShopSettings holding only the changed fields, and passes it to
 * saveSettings. The view shows its loading state until the save succeeds or fails. onDestroy
 * unsubscribes both interactors.
 */
package com.ixtefen.android.ocha.presentation.view.inventory.setting;

import com.ixtefen.android.ocha.domain.interactor.enumdata.EmailPurposeMask;
import com.ixtefen.android.ocha.domain.interactor.enumdata.ShopSettingField;
import com.ixtefen.android.ocha.domain.interactor.shopsetting.Email;
import com.ixtefen.android.ocha.domain.interactor.shopsetting.EmailSettings;
import com.ixtefen.android.ocha.domain.interactor.shopsetting.MiscSetting;
import com.ixtefen.android.ocha.domain.interactor.shopsetting.ShopSettings;
import com.ixtefen.android.ocha.domain.interactor.shopsettings.LoadConfigWithNotifyTask;
import com.ixtefen.android.ocha.domain.interactor.shopsettings.UpdateShopOwnerInteractor;
import com.ixtefen.android.ocha.framework.utils.NetworkUtil;
import com.ixtefen.android.ocha.presentation.helper.UiUtils;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;
import com.ochapos.manager.th.R;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

public class InventorySettingPresenter extends BasePresenter<InventorySettingView> {

    LoadConfigWithNotifyTask shopSettingInteractor;

    UpdateShopOwnerInteractor emailSettingInteractor;

    public InventorySettingPresenter(InventorySettingView view) {
        super(view);
    }

    public void loadSettings() {
        shopSettingInteractor.execute(new Subscriber<ShopSettings>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // On a load failure the error is logged and a server-error toast is shown; the
                // view is not bound.
                timber.log.Timber.e(e);

                UiUtils.showToast(R.string.oc_error_server_error);
            }

            @Override
            public void onNext(ShopSettings settings) {
                applySettings(settings);
            }

            public void applySettings(ShopSettings settings) {
                view.bindShopSettings(settings);
            }
        });
    }

    public void updateInventoryEnabled(boolean enabled) {
        // When offline, only a toast is shown: no loading state and no request.
        if (!NetworkUtil.isConnected()) {
            UiUtils.showToast(R.string.oc_error_network);
            return;
        }

        view.setLoading(true);

        // Only miscSettings is filled, so this save carries just the inventory flag.
        ShopSettings settings = new ShopSettings();
        settings.miscSettings = new ArrayList<>();

        MiscSetting inventorySetting = new MiscSetting(ShopSettingField.INVENTORY_ENABLED, enabled);
        settings.miscSettings.add(inventorySetting);
        saveSettings(settings);
    }

    public void updateEmailWarning(boolean enabled, List<Email> emailList) {
        if (!NetworkUtil.isConnected()) {
            UiUtils.showToast(R.string.oc_error_network);
            return;
        }

        view.setLoading(true);

        ShopSettings settings = new ShopSettings();
        settings.miscSettings = new ArrayList<>();

        MiscSetting warningSetting = new MiscSetting(ShopSettingField.INVENTORY_WARNING_EMAIL_ENABLED, enabled);
        settings.miscSettings.add(warningSetting);

        // Only when turning warnings off: each enabled email carrying the warning bit is added
        // with that bit cleared. For example, purposes holding the warning bit and one other bit
        // keep only the other bit.
        if (!enabled && emailList != null && !emailList.isEmpty()) {
            List<Email> newList = new ArrayList<>();
            for (Email email : emailList) {
                if (email.enabled && (email.purposes & EmailPurposeMask.EMAIL_PURPOSE_MASK_INVENTORY_WARNING.id) > 0) {
                    Email warning = new Email(email);
                    warning.purposes &= ~EmailPurposeMask.EMAIL_PURPOSE_MASK_INVENTORY_WARNING.id;
                    newList.add(warning);
                }
            }
            // When no email had the bit, emailSetting stays unset and the save carries only the
            // misc flag.
            if (!newList.isEmpty()) {
                settings.emailSetting = new EmailSettings();
                settings.emailSetting.emails = newList;
            }
        }

        saveSettings(settings);
    }

    public void updateEmailSetting(Email email) {
        if (!NetworkUtil.isConnected()) {
            UiUtils.showToast(R.string.oc_error_network);
            return;
        }

        view.setLoading(true);

        ShopSettings settings = new ShopSettings();
        settings.emailSetting = new EmailSettings();
        settings.emailSetting.emails = new ArrayList<>();
        // Sends the single email as passed, with its purposes as the adapter set them.
        settings.emailSetting.emails.add(email);
        saveSettings(settings);
    }

    private void saveSettings(ShopSettings settings) {
        view.setLoading(true);

        // Data is set on the interactor before execute, so the shared interactor carries the
        // settings of the latest call.
        emailSettingInteractor.setShopProfileData(settings, true);
        emailSettingInteractor.execute(new Subscriber<Boolean>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                timber.log.Timber.e(e);

                // A failed save clears the loading state and shows a server-error toast; the view
                // is not re-bound.
                view.setLoading(false);
                UiUtils.showToast(R.string.oc_error_server_error);
            }

            @Override
            public void onNext(Boolean success) {
                onSaved(success);
            }

            // A successful save only clears the loading state. The success value is not read, and
            // settings are not reloaded.
            public void onSaved(Boolean success) {
                view.setLoading(false);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unsubscribing both interactors stops pending load or save results from reaching the view
        // after it is destroyed.
        shopSettingInteractor.unsubscribe();
        emailSettingInteractor.unsubscribe();
    }

}
