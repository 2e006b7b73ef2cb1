/*
 * Assigns LoginPresenter2's package-private use-case fields from outside the class, with one
 * static setter per field. Each setter only stores the reference, so a second call replaces the
 * first value, and passing null leaves that field unusable for the presenter.
 */
package com.ixtefen.android.ocha.presentation.view.login;

import com.ixtefen.android.ocha.domain.interactor.login.LoginInteractor;
import com.ixtefen.android.ocha.domain.interactor.login.LoginPrepareTask;
import com.ixtefen.android.ocha.domain.interactor.push.token.UploadPushTokenInteractor;
import com.ixtefen.android.ocha.domain.interactor.otp.usecase.LoginWithTokenUseCase;
import com.ixtefen.android.ocha.domain.interactor.otp.usecase.RequestOtpUseCase;

public final class LoginPresenterInjector {
    public static void setOtpLoginUseCase(final LoginPresenter2 instance, LoginPrepareTask loginUseCase) {
        instance.otpLoginUseCase = loginUseCase;
    }

    public static void setLoginUseCase(final LoginPresenter2 instance, LoginInteractor loginUseCase) {
        instance.loginUseCase = loginUseCase;
    }

    /**
     * loginTracker is the only field LoginPresenter2.destroy sets back to null.
     */
    public static void setLoginTracker(final LoginPresenter2 instance, UploadPushTokenInteractor loginTracker) {
        instance.loginTracker = loginTracker;
    }

    public static void setOtpRequestUseCase(final LoginPresenter2 instance, RequestOtpUseCase otpRequestUseCase) {
        instance.otpRequestUseCase = otpRequestUseCase;
    }

    public static void setTokenLoginUseCase(final LoginPresenter2 instance, LoginWithTokenUseCase tokenLoginUseCase) {
        instance.tokenLoginUseCase = tokenLoginUseCase;
    }
}
