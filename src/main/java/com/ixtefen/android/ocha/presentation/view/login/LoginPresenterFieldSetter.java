/*
 * Static setters that assign LoginPresenter's three package-private use-case fields from outside
 * the instance. They do nothing else, so a field that is never set stays null and the presenter's
 * calls on it throw.
 */
package com.ixtefen.android.ocha.presentation.view.login;

import com.ixtefen.android.ocha.domain.interactor.login.LoginPrepareTask;
import com.ixtefen.android.ocha.domain.interactor.login.PasswordLoginInteractor;
import com.ixtefen.android.ocha.domain.interactor.push.token.UploadPushTokenInteractor;

public final class LoginPresenterFieldSetter {
    public static void setRequestOtpUseCase(LoginPresenter injectable, LoginPrepareTask field) {
        injectable.requestOtpUseCase = field;
    }

    public static void setVerifyOtpUseCase(LoginPresenter injectable, PasswordLoginInteractor field) {
        injectable.verifyOtpUseCase = field;
    }

    public static void setSessionManager(LoginPresenter injectable, UploadPushTokenInteractor field) {
        injectable.sessionManager = field;
    }
}
