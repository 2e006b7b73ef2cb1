/*
 * Declares the server login calls as lazy Rx observables. The three login methods each take a
 * login nonce plus a credential and emit the same login token reply type. logout, ping and
 * getTgsToken take no arguments, so the implementation must supply any session state they need.
 */
package com.ixtefen.android.ocha.domain.interactor.login.repository;

import com.ixtefen.android.ocha.domain.interactor.login.model.GetLoginTokenResponseModel;
import com.ixtefen.android.ocha.domain.interactor.login.model.PingResponseModel;
import com.ixtefen.android.ocha.domain.interactor.login.model.TgsTokenResponseModel;
import com.ixtefen.android.ocha.domain.interactor.sync.BaseResponse;

import rx.Observable;

/**
 * Server login calls: each login kind returns the login token reply.
 */
public interface LoginAuthInteractor {
    Observable<GetLoginTokenResponseModel> otpLogin(String loginNonce, String otp);

    /**
     * pendingRequestCount is sent along with the nonce and password; this interface does not say
     * what the server does with it.
     */
    Observable<GetLoginTokenResponseModel> tokenLogin(String loginNonce, String password, long pendingRequestCount);

    /** Hashes the first argument before the password login. */
    Observable<GetLoginTokenResponseModel> passwordLoginHashed(String loginNonce, String hashedPassword, String salt);

    Observable<GetLoginTokenResponseModel> passwordLogin(String loginNonce, String hashedPassword, String salt);

    Observable<BaseResponse> logout();

    Observable<PingResponseModel> ping();

    Observable<TgsTokenResponseModel> getTgsToken();
}
