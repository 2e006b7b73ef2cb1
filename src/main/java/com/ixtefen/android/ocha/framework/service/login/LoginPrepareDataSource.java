/*
 * Sends the first step of each login flow, wrapping the OTP, the stored token, or the username and
 * password in the matching prepare request. Every result goes through
 * NetworkUtil.handleNetworkErrors, and no state is kept beyond the injected service.
 */
package com.ixtefen.android.ocha.framework.service.login;

import rx.Observable;
import com.ixtefen.android.ocha.domain.interactor.login.repository.LoginInteractor;
import com.ixtefen.android.ocha.domain.interactor.login.model.LoginModel;
import com.ixtefen.android.ocha.domain.interactor.login.model.LoginModel2;
import com.ixtefen.android.ocha.framework.service.login.model.OTPLoginPrepareRequestData;
import com.ixtefen.android.ocha.framework.service.login.model.PasswordLoginPrepareRequest;
import com.ixtefen.android.ocha.framework.service.login.model.TokenLoginPrepareRequest;
import com.ixtefen.android.ocha.framework.utils.NetworkUtil;


public class LoginPrepareDataSource implements LoginInteractor {

    private LoginService loginService;


    public LoginPrepareDataSource(LoginService loginService) {
        this.loginService = loginService;
    }

    @Override
    public Observable<LoginModel> prepareOtpLogin(String otp) {
        OTPLoginPrepareRequestData requestData = new OTPLoginPrepareRequestData(otp);
        return NetworkUtil.handleNetworkErrors(loginService.otpLoginPrepare(requestData));
    }

    @Override
    public Observable<LoginModel> prepareTokenLogin(LoginModel2 model) {
        // Reads mobile and token from the given model, so the model must be non-null or this
        // throws before any request is made.
        TokenLoginPrepareRequest request = new TokenLoginPrepareRequest(model.mobile, model.token);
        return NetworkUtil.handleNetworkErrors(loginService.tokenLoginPrepare(request));
    }

    @Override
    public Observable<LoginModel> preparePasswordLogin(String username, String password) {
        // The password goes into the request exactly as passed in; no hashing happens at this
        // step.
        PasswordLoginPrepareRequest request = new PasswordLoginPrepareRequest(username, password);
        return NetworkUtil.handleNetworkErrors(loginService.passwordLoginPrepare(request));
    }
}
