/*
 * Callbacks LoginPresenter2 uses to report OTP info and login outcomes; loadNextPage and
 * refreshPage come through PagedView.
 */
package com.ixtefen.android.ocha.presentation.view.login;

import android.content.Context;

import com.ixtefen.android.ocha.domain.interactor.login.model.LoginModel;
import com.ixtefen.android.ocha.domain.interactor.otp.model.OtpResponse;
import com.ixtefen.android.ocha.presentation.view.base.PagedView;

public interface LoginView2 extends PagedView {

    void onLoginSucceeded();

    void showLoginOtpInfo(LoginModel loginOtpInfo);

    void showOtpInfo(OtpResponse response);

    void onSetupRequired();

    /**
     * The presenter uses this context when saving the last login mobile.
     */
    Context getContext();
}
