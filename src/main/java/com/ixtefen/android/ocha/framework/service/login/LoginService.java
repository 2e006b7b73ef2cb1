/*
 * Retrofit interface for the login flow; each prepare call returns a LoginModel and each login
 * call a GetLoginTokenResponseModel, and the login hashes are built from the nonce a prepare call
 * gives.
 */
package com.ixtefen.android.ocha.framework.service.login;

import retrofit2.http.Body;
import retrofit2.http.POST;
import rx.Observable;
import com.ixtefen.android.ocha.domain.interactor.login.model.GetLoginTokenResponseModel;
import com.ixtefen.android.ocha.domain.interactor.login.model.LoginModel;
import com.ixtefen.android.ocha.domain.interactor.login.model.PingResponseModel;
import com.ixtefen.android.ocha.domain.interactor.login.model.TgsTokenResponseModel;
import com.ixtefen.android.ocha.domain.interactor.sync.BaseResponse;
import com.ixtefen.android.ocha.framework.service.login.model.LoginRequest;
import com.ixtefen.android.ocha.framework.service.login.model.OTPLoginPrepareRequestData;
import com.ixtefen.android.ocha.framework.service.login.model.PasswordLoginPrepareRequest;
import com.ixtefen.android.ocha.framework.service.login.model.TokenLoginPrepareRequest;
import com.ixtefen.android.ocha.framework.service.login.model.TokenLoginRequest;

/**
 * Retrofit endpoints for the login flow: ping, prepare (nonce) calls, the login calls and logout.
 */
public interface LoginService {
    /**
     * The body is typed Object, so the caller chooses its shape and Gson writes it by its runtime
     * class; logout and getTGSToken take bodies the same way.
     */
    @POST("/api/auth/ping/")
    Observable<PingResponseModel> ping(@Body Object body);

    /**
     * The three prepare endpoints differ only in body: an OTP, a user name with password, or an
     * account with token.
     */
    @POST("/api/auth/login/otp/prepare/")
    Observable<LoginModel> otpLoginPrepare(@Body OTPLoginPrepareRequestData body);

    @POST("/api/auth/login/password/prepare/")
    Observable<LoginModel> passwordLoginPrepare(@Body PasswordLoginPrepareRequest body);

    @POST("/api/auth/login/token/prepare/")
    Observable<LoginModel> tokenLoginPrepare(@Body TokenLoginPrepareRequest body);

    /**
     * The OTP login takes LoginRequest, while the token and password logins below share
     * TokenLoginRequest, which also carries the login time.
     */
    @POST("/api/auth/login/otp/")
    Observable<GetLoginTokenResponseModel> otpLogin(@Body LoginRequest body);

    @POST("/api/auth/login/token/")
    Observable<GetLoginTokenResponseModel> tokenLogin(@Body TokenLoginRequest body);

    @POST("/api/auth/login/password/")
    Observable<GetLoginTokenResponseModel> passwordLogin(@Body TokenLoginRequest body);

    /**
     * logout returns only the BaseResponse fields.
     */
    @POST("/api/auth/logout/")
    Observable<BaseResponse> logout(@Body Object body);

    @POST("/api/auth/tgs/token/get/")
    Observable<TgsTokenResponseModel> getTGSToken(@Body Object body);
}
