/*
 * Decides where the app goes after launch by running a token login and turning its result into
 * exactly one call on the LoginView, plus some background work. login sets the current language
 * and app flavor on the retry interactor, then subscribes. Results go through handleLoginResponse,
 * where an update wins over a token, and a token decides between branch selection and the main
 * flow. The four interactor fields start null and must be set through LoginPresenterInjector
 * before login, stopTimer, stopTracking or destroy is called. destroy unsubscribes each interactor
 * itself, because login subscribes through the interactor and not through the base execute helper.
 */
package com.ixtefen.android.ocha.presentation.view.activity;

import com.ixtefen.android.ocha.domain.exception.NoTokenFoundException;
import com.ixtefen.android.ocha.domain.interactor.config.sync.HamsterConfigInteractor;
import com.ixtefen.android.ocha.domain.interactor.login.FreeTrialConfigInteractor;
import com.ixtefen.android.ocha.domain.interactor.login.TokenLoginRetryInteractor;
import com.ixtefen.android.ocha.domain.interactor.login.model.GetLoginTokenResponseModel;
import com.ixtefen.android.ocha.domain.interactor.login.model.LoginRespWithHostInfo;
import com.ixtefen.android.ocha.domain.interactor.login.model.VersionUpdateInfo;
import com.ixtefen.android.ocha.domain.interactor.push.token.UploadPushTokenInteractor;
import com.ixtefen.android.ocha.framework.service.ServerUrlConfig;
import com.ixtefen.android.ocha.presentation.app.OchaManagerApp;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;

import rx.Subscriber;

public class LoginPresenter extends BasePresenter<LoginView> {

    TokenLoginRetryInteractor tokenLoginRetryInteractor;

    UploadPushTokenInteractor uploadPushTokenInteractor;

    FreeTrialConfigInteractor freeTrialConfigInteractor;

    HamsterConfigInteractor configSyncInteractor;

    public LoginPresenter(LoginView view) {
        super(view);
    }

    public void login() {
        OchaManagerApp application = OchaManagerApp.get();
        tokenLoginRetryInteractor.setLoginParams(application.getLanguage(), ServerUrlConfig.appFlavor);

        // The subscriber is raw, so onNext receives Object and casts it to LoginRespWithHostInfo.
        tokenLoginRetryInteractor.execute(new Subscriber() {

            @Override
            public void onCompleted() {

            }

            // Only NoTokenFoundException leads on to the login screen; any other error is just
            // logged, and the view gets no callback.
            @Override
            public void onError(Throwable e) {
                timber.log.Timber.e(e);
                if (e instanceof NoTokenFoundException) {
                    view.onNoToken();
                }
            }

            @Override
            public void onNext(Object model) {
                handleLoginResponse((LoginRespWithHostInfo)model);
            }

            // Checks run in a fixed order: a null model means no token, a supported update stops
            // here, and then the login response picks the screen. For example, a model with a
            // supported update and a valid token shows only the update screen.
            public void handleLoginResponse(LoginRespWithHostInfo model) {
                if (model == null) {
                    view.onNoToken();
                    return;
                }

                final VersionUpdateInfo updateInfo = model.getUpdateInfo();
                final GetLoginTokenResponseModel loginResp = model.getLoginResp();

                if (updateInfo != null && updateInfo.isSupported()) {
                    view.onUpdateRequired(updateInfo);
                    return;
                }

                if (loginResp != null) {
                    if(loginResp.needsBranchSelection()) {
                        view.onLoginTokenInvalid(loginResp);
                    } else {
                        view.onLoginTokenFound(loginResp);
                    }
                    // The push token is uploaded after both a branch-selection result and a direct
                    // token result, but never when no token was found.
                    uploadPushTokenInteractor.upload();
                } else {
                    view.onNoToken();
                }

            }

        });
    }

    public void stopTimer() {
        freeTrialConfigInteractor.execute();
    }

    public void stopTracking() {
        configSyncInteractor.execute();
    }

    @Override
    public void destroy() {
        super.destroy();
        tokenLoginRetryInteractor.unsubscribe();
        freeTrialConfigInteractor.unsubscribe();
        configSyncInteractor.unsubscribe();
        uploadPushTokenInteractor = null;
    }
}
