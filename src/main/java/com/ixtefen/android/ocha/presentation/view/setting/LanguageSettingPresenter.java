/*
 * Presenter behind the language screen. It sends the chosen language to the shop-language
 * interactor, logs in again with that language, and ends by asking the view to go home on both
 * success and error.
 */
package com.ixtefen.android.ocha.presentation.view.setting;

import com.ixtefen.android.ocha.domain.interactor.login.LoginTokenInteractor;
import com.ixtefen.android.ocha.domain.interactor.login.model.VersionUpdateInfo;
import com.ixtefen.android.ocha.domain.interactor.shopsettings.SetShopLanguageInteractor;
import com.ixtefen.android.ocha.framework.service.ServerUrlConfig;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;

import rx.Subscriber;

public class LanguageSettingPresenter extends BasePresenter<HomeNavigationView> {
    /**
     * Injected through LanguageSettingPresenterFields; must be set before loginWithToken.
     */
    SetShopLanguageInteractor languageInteractor;


    LoginTokenInteractor loginInteractor;

    public LanguageSettingPresenter(HomeNavigationView view) {
        super(view);
    }

    public void loginWithToken(String language) {
        // The language update gets no subscriber, so its outcome is not observed here.
        languageInteractor.addLanguage(language);
        languageInteractor.setForceUpdate(true);
        languageInteractor.execute();
        loginInteractor.setCredentials(language, ServerUrlConfig.appFlavor);
        loginInteractor.execute(new Subscriber<VersionUpdateInfo>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {

                // A login failure still navigates home, so the user leaves this screen whatever
                // the result.
                view.navigateToHome();
            }

            @Override
            public void onNext(VersionUpdateInfo result) {
                onSuccess(result);
            }

            public void onSuccess(VersionUpdateInfo result) {
                view.navigateToHome();
            }
        }, true);
    }

    @Override
    public void destroy() {
        super.destroy();
        languageInteractor.unsubscribe();
        loginInteractor.unsubscribe();
    }
}
