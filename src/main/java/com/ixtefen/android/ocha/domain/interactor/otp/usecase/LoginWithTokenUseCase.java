/*
 * Logs in with a mobile and code, then turns the returned token into a cached session.
 * setCredentials must run before the observable is built, since buildObservable reads the three
 * stored strings. The chain calls loginApi.login and checks the reply's success flag. It then
 * prepares a token login from the returned token model and runs tokenLogin with the prepared
 * verify code. Each result is marked and cached before it reaches the subscriber. A failed reply
 * ends the stream with a NetworkException instead.
 */
package com.ixtefen.android.ocha.domain.interactor.otp.usecase;

import com.ixtefen.android.ocha.domain.exception.NetworkException;
import com.ixtefen.android.ocha.domain.executor.BatchExecutor;
import com.ixtefen.android.ocha.domain.executor.PostExecutionThread;
import com.ixtefen.android.ocha.domain.interactor.UseCase;
import com.ixtefen.android.ocha.domain.interactor.login.model.GetLoginTokenResponseModel;
import com.ixtefen.android.ocha.domain.interactor.login.model.LoginModel;
import com.ixtefen.android.ocha.domain.interactor.login.model.LoginModel2;
import com.ixtefen.android.ocha.domain.interactor.login.repository.LoginAuthInteractor;
import com.ixtefen.android.ocha.domain.interactor.login.repository.LoginCacheInteractor;
import com.ixtefen.android.ocha.domain.interactor.login.repository.LoginInteractor;
import com.ixtefen.android.ocha.domain.interactor.otp.model.LoginTokenResponse;
import com.ixtefen.android.ocha.domain.interactor.otp.repository.LoginApi;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class LoginWithTokenUseCase extends UseCase<GetLoginTokenResponseModel> {

    private LoginApi loginApi;

    private LoginInteractor tokenRepository;

    private LoginAuthInteractor verifyRepository;

    private LoginCacheInteractor loginCache;

    private String mobile;

    private String countryCode;

    private String otp;

    protected LoginWithTokenUseCase(LoginApi loginApi, LoginInteractor tokenRepository, LoginAuthInteractor verifyRepository, LoginCacheInteractor loginCache, BatchExecutor batchExecutor, PostExecutionThread postExecutionThread) {
        super(batchExecutor, postExecutionThread);
        this.loginApi = loginApi;
        this.tokenRepository = tokenRepository;
        this.verifyRepository = verifyRepository;
        this.loginCache = loginCache;
    }

    /**
     * Stores the values that buildObservable reads later; values never set stay null and go to the
     * API call unchanged.
     */
    public void setCredentials(String mobile, String countryCode, String otp) {
        this.mobile = mobile;
        this.countryCode = countryCode;
        this.otp = otp;
    }

    @Override
    protected Observable<GetLoginTokenResponseModel> buildObservable() {
        // countryCode holds the typed code and otp the sign-up prepare's verify code (as
        // OtpVerifyActivity passes them); SignUpRepository hashes them in this order.
        Observable<LoginTokenResponse> o = loginApi.login(mobile, countryCode, otp);
        return o.flatMap(new Func1<LoginTokenResponse, Observable<GetLoginTokenResponseModel>>() {
            @Override
            public Observable<GetLoginTokenResponseModel> call(LoginTokenResponse loginTokenResponse) {
                if (loginTokenResponse.isSuccess()) {
                    final LoginModel2 tokenModel = loginTokenResponse.token;
                    // Copies the top-level user id onto the token model so prepareTokenLogin
                    // receives both together; a successful reply whose token is null throws a
                    // NullPointerException here, which the flatMap turns into an error.
                    tokenModel.uid = loginTokenResponse.userId;
                    // Each LoginModel this emits triggers one tokenLogin call, which uses that
                    // model's verifyCode alongside the original token string.
                    Observable<LoginModel> o = tokenRepository.prepareTokenLogin(tokenModel);
                    Observable<GetLoginTokenResponseModel> o2 = o.flatMap(new Func1<LoginModel, Observable<GetLoginTokenResponseModel>>() {
                        public Observable<GetLoginTokenResponseModel> call(LoginModel loginModel) {
                            return verifyRepository
                                    .tokenLogin(tokenModel.token, loginModel.verifyCode, 0L)
                                    .doOnNext(new Action1<GetLoginTokenResponseModel>() {
                                        public void call(GetLoginTokenResponseModel verifyOtpResponse) {
                                            // The state is set before saving, so the cached copy
                                            // and the item handed downstream both carry
                                            // WITHOUT_SELECTED_BRANCH; doOnNext runs before the
                                            // subscriber sees the item.
                                            verifyOtpResponse.setLoginState(GetLoginTokenResponseModel.LoginState.WITHOUT_SELECTED_BRANCH);
                                            loginCache.saveLoginToken(verifyOtpResponse);
                                        }
                                    });
                        }
                    });
                    return o2;
                } else {
                    // NetworkException must be unchecked for this throw to compile inside call;
                    // RxJava delivers it to the subscriber's onError with the reply's error code
                    // and message.
                    NetworkException exception = new NetworkException(loginTokenResponse.errorCode, loginTokenResponse.errorMessage);
                    throw exception;
                }
            }
        });
    }
}
