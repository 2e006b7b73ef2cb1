package com.ixtefen.android.ocha.presentation.view.login;

import android.app.Activity;

import com.ixtefen.android.ocha.domain.interactor.login.model.LoginModel;
import com.ixtefen.android.ocha.presentation.navigation.Navigator;

/**
 * Steps of the sign-in flow between the brand page, the login form and the OTP screen.
 */
final class LoginFlow {
    /**
     * Holds only static steps and cannot be instantiated.
     */
    private LoginFlow() {
    }

    /** Sign-in from the brand page opens the mobile login form. */
    static void initBrand(Activity activity) {
        // Each step makes its own Navigator rather than using an injected one.
        new Navigator().goToMobileLogin(activity);
    }

    /**
     * With a prepared login the OTP screen gets the mobile and the model.
     */
    static void openOtp(Activity activity, String mobile, LoginModel loginModel) {
        new Navigator().goToOtpVerification(activity, mobile, loginModel);
    }

    /** Without a prepared login (error 101, account not exist) the guide for that mobile opens. */
    static void openOtp(Activity activity, String mobile) {
        new Navigator().goToAccountNotRegistered(activity, mobile);
    }

    /** Marks the form as done and, like the OTP path, moves on to the home screen. */
    static void setResultSuccess(Activity activity, boolean isFirstLogin) {
        // The result is set first, so it is already in place if navigating ends this activity.
        activity.setResult(Activity.RESULT_OK);
        new Navigator().navigateToMain(activity, isFirstLogin);
    }
}
