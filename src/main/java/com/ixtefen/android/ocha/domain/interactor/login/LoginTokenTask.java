/*
 * Renews the login from the cached token. buildObservable reads the stored token response and
 * fails with NoTokenFoundException if it has no token or mobile. Otherwise it asks the prepare API
 * for a verify code and then performs a token login with the cached mobile and active shop id. A
 * successful response takes the cached login state id and is saved along with the server time. If
 * either request fails with network error code -1 or -2, the cached response is emitted instead
 * and the local clock becomes the server time.
 */
package com.ixtefen.android.ocha.domain.interactor.login;

import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.exception.NetworkException;
import com.ixtefen.android.ocha.domain.exception.NoTokenFoundException;
import com.ixtefen.android.ocha.domain.executor.BatchExecutor;
import com.ixtefen.android.ocha.domain.executor.PostExecutionThread;
import com.ixtefen.android.ocha.domain.interactor.BaseInteractor;
import com.ixtefen.android.ocha.domain.interactor.login.model.GetLoginTokenResponseModel;
import com.ixtefen.android.ocha.domain.interactor.login.model.LoginModel;
import com.ixtefen.android.ocha.domain.interactor.login.repository.LoginAuthInteractor;
import com.ixtefen.android.ocha.domain.interactor.login.repository.LoginCacheInteractor;
import com.ixtefen.android.ocha.domain.interactor.login.repository.LoginInteractor;
import com.ixtefen.android.ocha.domain.util.StringUtils;
import com.ixtefen.android.ocha.domain.util.TimeUtils;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class LoginTokenTask extends BaseInteractor<GetLoginTokenResponseModel> {

    private LoginCacheInteractor tokenStore;
    private LoginInteractor prepareApi;
    private LoginAuthInteractor loginApi;

    public LoginTokenTask(LoginCacheInteractor loginTokenStore,
                          LoginInteractor prepareApi,
                          LoginAuthInteractor loginApi,
                          EventBus eventBus,
                          BatchExecutor batchExecutor,
                          PostExecutionThread uiThread) {
        super(eventBus, batchExecutor, uiThread);
        this.prepareApi = prepareApi;
        this.loginApi = loginApi;
        this.tokenStore = loginTokenStore;
    }

    @Override
    public Observable<GetLoginTokenResponseModel> buildObservable() {
        // Errors from reading the cached token are not covered by the onErrorReturn below, which
        // wraps only the prepare and login requests.
        return tokenStore.getLoginToken()
                .flatMap(new Func1<GetLoginTokenResponseModel, Observable<GetLoginTokenResponseModel>>() {
                    @Override
                    public Observable<GetLoginTokenResponseModel> call(final GetLoginTokenResponseModel loginResponse) {
                        // The checks short-circuit in order, so a null response or null token
                        // never reaches the mobile test.
                        if ((null == loginResponse || null == loginResponse.token || StringUtils.isEmpty(loginResponse.token.mobile))) {
                            return Observable.error(new NoTokenFoundException("no token found"));
                        } else {
                            return prepareApi.prepareTokenLogin(loginResponse.token)
                                    .flatMap(new Func1<LoginModel, Observable<GetLoginTokenResponseModel>>() {
                                        @Override
                                        public Observable<GetLoginTokenResponseModel> call(LoginModel loginModel) {
                                            // The verify code comes from the prepare step, while
                                            // the mobile and active shop id are taken from the
                                            // cached response.
                                            return loginApi.tokenLogin(loginResponse.token.mobile, loginModel.verifyCode, loginResponse.getActiveShopId())
                                                    .doOnNext(new Action1<GetLoginTokenResponseModel>() {
                                                        @Override
                                                        public void call(GetLoginTokenResponseModel getLoginTokenResponseModel) {
                                                            // A null response is passed on without saving or
                                                            // updating the server time.
                                                            if (null != getLoginTokenResponseModel) {
                                                                // Copies the cached login state id onto the new
                                                                // response before saving, so the stored token keeps
                                                                // the state of the cached one.
                                                                getLoginTokenResponseModel.setLoginStateId(loginResponse.getLoginStateId());
                                                                TimeUtils.setServerTime(getLoginTokenResponseModel.loginTimeMs);
                                                                tokenStore.saveLoginToken(getLoginTokenResponseModel);
                                                            }
                                                        }
                                                    });
                                        }
                                    })
                                    .onErrorReturn(new Func1<Throwable, GetLoginTokenResponseModel>() {
                                        @Override
                                        public GetLoginTokenResponseModel call(Throwable throwable) {
                                            // Only a NetworkException with code -1 or -2 falls
                                            // back to the cached token. For example, code -2 emits
                                            // loginResponse unchanged, while code 5 or any other
                                            // exception type reaches the return below.
                                            if (throwable instanceof NetworkException
                                                    && (((NetworkException) throwable).getErrorCode() == -2 || ((NetworkException) throwable).getErrorCode() == -1)) {
                                                // for these network errors, keep the cached token and use the local time
                                                TimeUtils.setServerTime(TimeUtils.getLocalTimeMillis());
                                                return loginResponse;
                                            }
                                            // Any other failure, including one thrown while saving
                                            // the token, becomes a null item instead of an error,
                                            // so subscribers must handle a null response.
                                            return null;
                                        }
                                    });
                        }
                    }
                });
    }
}
