package com.ixtefen.android.ocha.domain.interactor.otp.repository;

import com.ixtefen.android.ocha.domain.interactor.otp.model.LoginTokenResponse;
import com.ixtefen.android.ocha.domain.interactor.otp.model.OtpResponse;

import rx.d_2;

public interface LoginApi {

    d_2<OtpResponse> requestOtp(String mobile);

    /**
     * Emits one response; success is judged by the caller through its success check.
     */
    d_2<LoginTokenResponse> login(String mobile, String verifyCode, String role);
}
