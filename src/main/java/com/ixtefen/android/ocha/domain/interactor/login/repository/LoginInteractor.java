package com.ixtefen.android.ocha.domain.interactor.login.repository;

import com.ixtefen.android.ocha.domain.interactor.login.model.LoginModel;
import com.ixtefen.android.ocha.domain.interactor.login.model.LoginModel2;

import rx.Observable;

/**
 * Login preparation: asks the server for the salt and nonce of the chosen login kind.
 */
public interface LoginInteractor {
    Observable<LoginModel> prepareOtpLogin(String mobile);

    /**
     * Starts from a token issued earlier rather than from a mobile number or a password.
     */
    Observable<LoginModel> prepareTokenLogin(LoginModel2 token);

    Observable<LoginModel> preparePasswordLogin(String username, String password);
}
