/*
 * Callbacks LoginPresenter uses to drive the login screen, on top of PagedView's loading calls.
 * getActivityContext supplies the context for dialogs and for saving the last mobile.
 */
package com.ixtefen.android.ocha.presentation.view.login;

import android.content.Context;

import com.ixtefen.android.ocha.domain.interactor.login.model.LoginModel;
import com.ixtefen.android.ocha.presentation.view.base.PagedView;

public interface LoginView extends PagedView {
    void onLoginPrepared(LoginModel loginModel);

    void showError(String message);

    void showConfirmDialog(String message, LoginModel loginModel);

    void navigateToOtp();

    void onOtpVerified();

    Context getActivityContext();
}
