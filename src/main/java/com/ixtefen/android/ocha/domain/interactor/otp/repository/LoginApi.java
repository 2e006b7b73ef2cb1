/*
 * Two reactive calls: one requests an OTP for a mobile number, and the other trades the mobile, a
 * code and a role for a login token response.
 */
package com.ixtefen.android.ocha.domain.interactor.otp.repository;

import com.ixtefen.android.ocha.domain.interactor.otp.model.LoginTokenResponse;
import com.ixtefen.android.ocha.domain.interactor.otp.model.OtpResponse;

import rx.Observable;

public interface LoginApi {

    Observable<OtpResponse> requestOtp(String mobile);

    Observable<LoginTokenResponse> login(String mobile, String verifyCode, String role);
}
