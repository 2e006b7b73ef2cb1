package com.ixtefen.android.ocha.presentation.view.setting.shopsetup.shopprofile;

import com.ixtefen.android.ocha.domain.interactor.shopsetting.EmailSettings;
import com.ixtefen.android.ocha.presentation.view.base.BaseView2;

/**
 * View of the report e-mail settings: addresses with their purposes and the e-mail language.
 */
public interface ShopInfoView extends BaseView2 {

    boolean isLoading();

    void setLoading(boolean loading);

    void showField(EmailSettings emailSetting, String languageCode);

    /** The e-mail language was saved. */
    void showMessage(String languageCode);
}
