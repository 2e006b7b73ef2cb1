/*
 * Builds the login requests sent to LoginService and returns the service observables, all wrapped
 * by NetworkUtil.handleNetworkErrors except ping. Each login derives hash fields from the login
 * nonce and a secret with SHA-256, attaches a fresh LoginDeviceInfo filled from DeviceInfo and
 * PrinterInfoProvider, and sets a LoginMode. passwordLoginHashed only transforms the nonce and
 * then delegates to passwordLogin.
 */
package com.ixtefen.android.ocha.framework.service.login;

import rx.Observable;
import com.ixtefen.android.ocha.domain.interactor.sync.BaseResponse;
import com.ixtefen.android.ocha.domain.interactor.login.repository.LoginAuthInteractor;
import com.ixtefen.android.ocha.domain.interactor.login.model.GetLoginTokenResponseModel;
import com.ixtefen.android.ocha.domain.interactor.login.model.PingResponseModel;
import com.ixtefen.android.ocha.domain.interactor.login.model.TgsTokenResponseModel;
import com.ixtefen.android.ocha.framework.printer.PrinterInfoProvider;
import com.ixtefen.android.ocha.framework.service.login.model.LoginDeviceInfo;
import com.ixtefen.android.ocha.framework.service.login.model.LoginRequest;
import com.ixtefen.android.ocha.framework.service.login.model.TokenLoginRequest;
import com.ixtefen.android.ocha.framework.utils.CryptoUtils;
import com.ixtefen.android.ocha.framework.utils.DeviceInfo;
import com.ixtefen.android.ocha.framework.utils.NetworkUtil;

import java.util.Arrays;


public class LoginDataSource implements LoginAuthInteractor {

    private LoginService loginService;

    public LoginDataSource(LoginService loginService) {
        this.loginService = loginService;
    }

    @Override
    public Observable<GetLoginTokenResponseModel> otpLogin(String loginNonce, String otp) {
        LoginRequest request = new LoginRequest();
        // SHA-256 of the nonce plus the OTP gives 32 bytes; hash carries all of them in Base64 and
        // halfHash only the first 16.
        byte[] bytes = CryptoUtils.sha256(loginNonce + otp);
        byte[] halfBytes = Arrays.copyOfRange(bytes, 0, 16);
        request.hash = CryptoUtils.toBase64(bytes);
        request.halfHash = CryptoUtils.toBase64(halfBytes);
        // The OTP and password logins use LOGIN_NORMAL, while tokenLogin uses
        // LOGIN_RECONNECT_AUTO.
        request.loginMode = LoginMode.LOGIN_NORMAL.getIntValue();
        request.deviceInfo = new LoginDeviceInfo();
        // A new device info object is built for each request, so every call reports the device
        // key, model name, printer info and device type as they are at that moment.
        request.deviceInfo.deviceKey = DeviceInfo.getDeviceKey();
        request.deviceInfo.deviceModelName = DeviceInfo.getDeviceModelName();
        request.deviceInfo.printerInfo = PrinterInfoProvider.getPrinterInfo();
        request.deviceInfo.deviceType = DeviceInfo.getDeviceType();
        return NetworkUtil.handleNetworkErrors(loginService.otpLogin(request));
    }

    @Override
    public Observable<GetLoginTokenResponseModel> tokenLogin(String loginNonce,
                                                      String password, long pendingRequestCount) {
        TokenLoginRequest tokenLoginRequest = new TokenLoginRequest();
        // Same derivation as otpLogin, with the password in place of the OTP.
        byte[] bytes = CryptoUtils.sha256(loginNonce + password);
        byte[] halfBytes = Arrays.copyOfRange(bytes, 0, 16);
        tokenLoginRequest.hash = CryptoUtils.toBase64(bytes);
        tokenLoginRequest.halfHash = CryptoUtils.toBase64(halfBytes);
        tokenLoginRequest.loginMode = LoginMode.LOGIN_RECONNECT_AUTO.getIntValue();
        tokenLoginRequest.deviceInfo = new LoginDeviceInfo();
        tokenLoginRequest.deviceInfo.deviceKey = DeviceInfo.getDeviceKey();
        tokenLoginRequest.deviceInfo.deviceModelName = DeviceInfo.getDeviceModelName();
        tokenLoginRequest.loginTimeMs = pendingRequestCount;
        tokenLoginRequest.deviceInfo.printerInfo = PrinterInfoProvider.getPrinterInfo();
        tokenLoginRequest.deviceInfo.deviceType = DeviceInfo.getDeviceType();
        return NetworkUtil.handleNetworkErrors(loginService.tokenLogin(tokenLoginRequest));
    }

    @Override
    public Observable<GetLoginTokenResponseModel> passwordLoginHashed(String loginNonce, String hashedPassword, String salt) {
        //md5 hash the nonce first
        loginNonce = CryptoUtils.md5HexOfString(loginNonce);
        return passwordLogin(loginNonce, hashedPassword, salt);
    }

    @Override
    public Observable<GetLoginTokenResponseModel> passwordLogin(String loginNonce, String hashedPassword, String salt) {
        byte[] hash;
        TokenLoginRequest tokenLoginRequest = new TokenLoginRequest();
        // Two rounds of hashing: first SHA-256 of the nonce plus the hashed password, hex-encoded,
        // then SHA-256 again with the salt appended. Only the first 16 bytes of the final digest
        // are sent, as halfHash.
        hash = CryptoUtils.sha256(CryptoUtils.toHex(CryptoUtils.sha256(loginNonce + hashedPassword)) + salt);
        tokenLoginRequest.hash = CryptoUtils.toBase64(loginNonce.getBytes());
        tokenLoginRequest.halfHash = CryptoUtils.toBase64(Arrays.copyOfRange(hash, 0, 16));
        tokenLoginRequest.loginMode = LoginMode.LOGIN_NORMAL.getIntValue();
        tokenLoginRequest.deviceInfo = new LoginDeviceInfo();
        tokenLoginRequest.deviceInfo.deviceKey = DeviceInfo.getDeviceKey();
        tokenLoginRequest.deviceInfo.deviceModelName = DeviceInfo.getDeviceModelName();
        tokenLoginRequest.deviceInfo.printerInfo = PrinterInfoProvider.getPrinterInfo();
        tokenLoginRequest.deviceInfo.deviceType = DeviceInfo.getDeviceType();
        return NetworkUtil.handleNetworkErrors(loginService.passwordLogin(tokenLoginRequest));
    }

    @Override
    public Observable<BaseResponse> logout() {
        // logout and getTgsToken both send an empty Object as the request body.
        return NetworkUtil.handleNetworkErrors(loginService.logout(new Object()));
    }

    @Override
    public Observable<PingResponseModel> ping() {
        // Not wrapped in handleNetworkErrors, so errors from the ping call reach subscribers
        // exactly as the service emits them.
        return loginService.ping(new Object());
    }

    @Override
    public Observable<TgsTokenResponseModel> getTgsToken() {
        return NetworkUtil.handleNetworkErrors(loginService.getTGSToken(new Object()));
    }
}
