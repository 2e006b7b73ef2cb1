/*
 * Retrofit definition of the two sign-up POST calls; each sends its request object as the JSON
 * body and returns the reply as an Observable.
 */
package com.ixtefen.android.ocha.framework.service.signup;

import com.ixtefen.android.ocha.domain.interactor.otp.model.LoginTokenResponse;
import com.ixtefen.android.ocha.domain.interactor.otp.model.OtpResponse;
import com.ixtefen.android.ocha.framework.service.signup.model.SignUpPrepareRequestData;
import com.ixtefen.android.ocha.framework.service.signup.model.SignUpRequestData;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface SignUpService {

    /**
     * First step of sign-up, called by SignUpRepository.requestOtp with only the mobile number.
     */
    @POST("/api/auth/signup/prepare/")
    Observable<OtpResponse> signUpPrepare(@Body SignUpPrepareRequestData body);

    /**
     * Second step, called by SignUpRepository.login with the mobile number and the Base64 SHA-256
     * hash.
     */
    @POST("/api/auth/signup/")
    Observable<LoginTokenResponse> signUp(@Body SignUpRequestData body);
}
