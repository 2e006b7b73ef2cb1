/*
 * Runs the OTP login, turns the token response into a login result and saves any result that
 * carries a response. The credentials set beforehand go to the auth interactor. When a shop is
 * known and no branch choice is pending, the shop id is pushed into the session and into the
 * config task, whose shop settings supply the host info. Each result with a response then updates
 * the server clock, has its login state set and is saved to the login cache.
 */
package com.ixtefen.android.ocha.domain.interactor.login;

import com.ixtefen.android.ocha.domain.executor.BatchExecutor;
import com.ixtefen.android.ocha.domain.executor.PostExecutionThread;
import com.ixtefen.android.ocha.domain.interactor.UseCase;
import com.ixtefen.android.ocha.domain.interactor.login.repository.LoginAuthInteractor;
import com.ixtefen.android.ocha.domain.interactor.login.repository.LoginCacheInteractor;
import com.ixtefen.android.ocha.domain.interactor.login.model.GetLoginTokenResponseModel;
import com.ixtefen.android.ocha.domain.interactor.login.model.LoginRespWithHostInfo;
import com.ixtefen.android.ocha.domain.interactor.shopsetting.ShopSettings;
import com.ixtefen.android.ocha.domain.interactor.shopsettings.LoadConfigTask;
import com.ixtefen.android.ocha.domain.util.SessionManager2;
import com.ixtefen.android.ocha.domain.util.TimeUtils;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class LoginInteractor extends UseCase<LoginRespWithHostInfo> {
    /**
     * These two fields are read only when buildObservable runs, so setCredentials must be called
     * first; otherwise both are still null when passed to otpLogin.
     */
    private String username;
    private String password;
    private LoginAuthInteractor loginApi;
    private LoginCacheInteractor loginStateStore;
    private final LoadConfigTask tokenStore;

    public LoginInteractor(LoginAuthInteractor loginApi, LoginCacheInteractor loginStateStore,
                           LoadConfigTask tokenStore,
                           BatchExecutor batchExecutor,
                           PostExecutionThread postExecutionThread) {
        super(batchExecutor, postExecutionThread);
        this.loginApi = loginApi;
        this.loginStateStore = loginStateStore;
        this.tokenStore = tokenStore;
    }

    public void setCredentials(String username, String password) {
        this.username = username;
        this.password = password;
    }

    @Override
    protected Observable<LoginRespWithHostInfo> buildObservable() {
        // concatMap handles one token response at a time and keeps them in order, so a slower
        // settings load cannot reorder results.
        return loginApi.otpLogin(username, password)
                .concatMap(new Func1<GetLoginTokenResponseModel, Observable<? extends LoginRespWithHostInfo>>() {
                    @Override
                    public Observable<? extends LoginRespWithHostInfo> call(final GetLoginTokenResponseModel model) {
                        // A null response, or one that needs branch selection, skips the shop
                        // settings load entirely; just(null) still emits one item, so the caller
                        // receives a result built from the null response.
                        if (model == null || model.needsBranchSelection()) {
                            return Observable.just(model).map(new Func1<GetLoginTokenResponseModel, LoginRespWithHostInfo>() {
                                @Override
                                public LoginRespWithHostInfo call(GetLoginTokenResponseModel getLoginTokenResponseModel) {
                                    return new LoginRespWithHostInfo(getLoginTokenResponseModel, null, null, null);
                                }
                            });
                        }
                        // The shop id is set on the config task before buildObservable is called
                        // on it, so the loaded settings belong to this shop.
                        SessionManager2.setShopId(model.shopId);
                        tokenStore.setConfigId(model.shopId);
                        return tokenStore.buildObservable()
                                .map(new Func1<ShopSettings, LoginRespWithHostInfo>() {
                                    @Override
                                    public LoginRespWithHostInfo call(ShopSettings shopSettings) {
                                        // A null ShopSettings gives a result with null host info
                                        // rather than an error.
                                        return new LoginRespWithHostInfo(
                                                model,
                                                null,
                                                shopSettings != null ? shopSettings.hostInfo : null,
                                                null);
                                    }
                                });
                    }
                })
                .doOnNext(new Action1<LoginRespWithHostInfo>() {
                    @Override
                    public void call(LoginRespWithHostInfo loginResult) {
                        if (loginResult.getLoginResp() != null) {
                            // The server time is taken from the response's loginTimeMs before
                            // saving, and every saved response gets the login state
                            // WITHOUT_SELECTED_BRANCH.
                            TimeUtils.setServerTime(loginResult.getLoginResp().loginTimeMs);
                            loginResult.getLoginResp().setLoginState(GetLoginTokenResponseModel.LoginState.WITHOUT_SELECTED_BRANCH);
                            loginStateStore.saveLoginToken(loginResult.getLoginResp());
                        }
                    }
                });
    }
}
