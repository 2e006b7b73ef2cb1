/*
 * Performs a token login by zipping two streams. One is the local token login, retried on failure
 * and turned into a login result with shop host info; the other is the session login, which yields
 * version update information. The zip pairs their items in order, attaches the update info to the
 * login result and emits it. setLoginParams must be called first, because buildObservable forwards
 * the key and the retry count to the session login when it is built.
 */
package com.ixtefen.android.ocha.domain.interactor.login;

import com.ixtefen.android.ocha.domain.exception.NoTokenFoundException;
import com.ixtefen.android.ocha.domain.executor.BatchExecutor;
import com.ixtefen.android.ocha.domain.executor.PostExecutionThread;
import com.ixtefen.android.ocha.domain.interactor.UseCase;
import com.ixtefen.android.ocha.domain.interactor.host.model.HostInfo;
import com.ixtefen.android.ocha.domain.interactor.login.model.GetLoginTokenResponseModel;
import com.ixtefen.android.ocha.domain.interactor.login.model.LoginRespWithHostInfo;
import com.ixtefen.android.ocha.domain.interactor.login.model.VersionUpdateInfo;
import com.ixtefen.android.ocha.domain.interactor.shopsetting.ShopSettings;
import com.ixtefen.android.ocha.domain.interactor.shopsettings.LoadConfigTask;
import com.ixtefen.android.ocha.domain.util.SessionManager2;
import com.ixtefen.android.ocha.domain.util.TimeUtils;

import rx.Observable;
import rx.functions.Func1;
import rx.functions.Func2;

public class TokenLoginRetryInteractor extends UseCase<LoginRespWithHostInfo> {
    private LoginTokenTask loginLocalStore;
    private LoginTokenInteractor loginSessionStore;
    private final LoadConfigTask tokenStore;
    /**
     * This field and retryCount are read only in buildObservable, where they are forwarded to the
     * session interactor before it is built.
     */
    private String loginKey;
    private int retryCount;

    public TokenLoginRetryInteractor(LoginTokenTask loginDataStoreFactory,
                                     LoginTokenInteractor loginDataStoreFactory2,
                                     LoadConfigTask tokenStore,
                                     BatchExecutor batchExecutor,
                                     PostExecutionThread postExecutionThread) {
        super(batchExecutor, postExecutionThread);
        this.loginLocalStore = loginDataStoreFactory;
        this.loginSessionStore = loginDataStoreFactory2;
        this.tokenStore = tokenStore;
    }

    public void setLoginParams(String loginKey, int retryCount) {
        this.loginKey = loginKey;
        this.retryCount = retryCount;
    }

    @Override
    protected Observable<LoginRespWithHostInfo> buildObservable() {

        loginSessionStore.setCredentials(loginKey, retryCount);

        // This is captured once per build, so the 30-second limit counts from when the Observable
        // was built, not from each retry.
        final long startTimeSeconds = TimeUtils.getServerTimeSeconds();
        // only retry local token store if the error is not NoTokenFoundException
        // swallow exception in local data store
        return Observable.zip(loginLocalStore.buildObservable().retry(new Func2<Integer, Throwable, Boolean>() {
            @Override
            public Boolean call(Integer attempt, Throwable throwable) {
                if(throwable instanceof NoTokenFoundException) {
                    return false;
                }
                long duration = TimeUtils.getServerTimeSeconds() - startTimeSeconds;
                // only retry for max 30 seconds
                if(duration > 30) {
                    return false;
                }
                // Attempts are counted from 1, so retries follow the first and second failures and
                // a third failure ends retrying, which gives at most three tries in total.
                return attempt < 3;
            }
        }).onErrorReturn(new Func1<Throwable, GetLoginTokenResponseModel>() {
            @Override
            public GetLoginTokenResponseModel call(Throwable throwable) {
                // Turning any remaining error into null sends the flow into the branch below that
                // wraps a null response without host info, so the zip still receives a local
                // result.
                return null;
            }
        }).concatMap(new Func1<GetLoginTokenResponseModel, Observable<LoginRespWithHostInfo>>() {
            @Override
            public Observable<LoginRespWithHostInfo> call(final GetLoginTokenResponseModel model) {
                if (model == null || model.needsBranchSelection()) {
                    return Observable.just(model).map(new Func1<GetLoginTokenResponseModel, LoginRespWithHostInfo>() {
                        @Override
                        public LoginRespWithHostInfo call(GetLoginTokenResponseModel getLoginTokenResponseModel) {
                            return new LoginRespWithHostInfo(getLoginTokenResponseModel, null, null, null);
                        }
                    });
                }
                // The shop id is set in the session and on the config task before the settings
                // load is built for it.
                SessionManager2.setShopId(model.shopId);
                tokenStore.setConfigId(model.shopId);

                return tokenStore.buildObservable()
                        .map(new Func1<ShopSettings, LoginRespWithHostInfo>() {
                            @Override
                            public LoginRespWithHostInfo call(ShopSettings shopSettings) {
                                // Missing settings give null host info instead of an error.
                                HostInfo hostInfo = shopSettings != null ? shopSettings.hostInfo : null;
                                return new LoginRespWithHostInfo(model, null, hostInfo, null);
                            }
                        });
            }
        }), loginSessionStore.buildObservable(), new Func2<LoginRespWithHostInfo, VersionUpdateInfo, LoginRespWithHostInfo>() {
            @Override
            public LoginRespWithHostInfo call(LoginRespWithHostInfo loginResult, VersionUpdateInfo updateInfo) {
                // The update info is set on the local result object itself, and that same object
                // is emitted.
                loginResult.setUpdateInfo(updateInfo);
                return loginResult;
            }
        });
    }
}
