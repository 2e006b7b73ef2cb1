/*
 * Static setters assign a LanguageSettingPresenter's two package-visible interactor fields, so
 * code holding an instance can fill them in before loginWithToken or destroy run, since both of
 * those use them.
 */
package com.ixtefen.android.ocha.presentation.view.setting;

import com.ixtefen.android.ocha.domain.interactor.login.LoginTokenInteractor;
import com.ixtefen.android.ocha.domain.interactor.shopsettings.SetShopLanguageInteractor;

public final class LanguageSettingPresenterFields {
    public static void setLanguageInteractor(LanguageSettingPresenter instance, SetShopLanguageInteractor languageInteractor) {
        instance.languageInteractor = languageInteractor;
    }

    public static void setLoginInteractor(LanguageSettingPresenter instance, LoginTokenInteractor loginInteractor) {
        instance.loginInteractor = loginInteractor;
    }
}
