/*
 * Implements the login API for sign-up. requestOtp sends the mobile number to the prepare
 * endpoint, and login sends the number together with a hash of salt and password to the sign-up
 * endpoint. Both requests go through NetworkUtil.handleNetworkErrorsWithReauth, so their network
 * errors are handled by that shared wrapper.
 */
package com.ixtefen.android.ocha.framework.service.signup;

import com.ixtefen.android.ocha.domain.interactor.otp.repository.LoginApi;
import com.ixtefen.android.ocha.domain.interactor.otp.model.LoginTokenResponse;
import com.ixtefen.android.ocha.domain.interactor.otp.model.OtpResponse;
import com.ixtefen.android.ocha.framework.service.signup.model.SignUpPrepareRequestData;
import com.ixtefen.android.ocha.framework.service.signup.model.SignUpRequestData;
import com.ixtefen.android.ocha.framework.utils.CryptoUtils;
import com.ixtefen.android.ocha.framework.utils.NetworkUtil;

import rx.Observable;

public class SignUpRepository implements LoginApi {

    private SignUpService signUpService;

    public SignUpRepository(SignUpService signUpService) {
        this.signUpService = signUpService;
    }

    @Override
    public Observable<OtpResponse> requestOtp(String mobile) {
        SignUpPrepareRequestData body = new SignUpPrepareRequestData();
        body.mobileNumber = mobile;
        return NetworkUtil.handleNetworkErrorsWithReauth(signUpService.signUpPrepare(body));
    }

    @Override
    public Observable<LoginTokenResponse> login(String mobile, String salt, String pass) {
        SignUpRequestData body = new SignUpRequestData();
        body.mobileNumber = mobile;
        // Hashes the salt followed by the password, as one string, with SHA-256 and Base64-encodes
        // the digest; reversing the concatenation order yields a different value.
        body.otpHash = CryptoUtils.toBase64(CryptoUtils.sha256(salt + pass));
        return NetworkUtil.handleNetworkErrorsWithReauth(signUpService.signUp(body));
    }
}
