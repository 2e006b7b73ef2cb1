/*
 * Performs a password login, with or without a verification code, and for network errors with
 * codes 5, -1 or -2 substitutes a stored offline login. A preparation call supplies the salt, the
 * server verify code, the messages and possibly a replacement mobile number, and the credentials
 * are then sent either pre-hashed or encrypted. Every token response, online or offline, goes
 * through the same shop settings load and is then saved to the login cache. The fields are read
 * and rewritten during a run, so building again before a run finishes changes the values the
 * earlier run uses.
 */
package com.ixtefen.android.ocha.domain.interactor.login;

import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.exception.BaseRuntimeException;
import com.ixtefen.android.ocha.domain.exception.NetworkException;
import com.ixtefen.android.ocha.domain.executor.BatchExecutor;
import com.ixtefen.android.ocha.domain.executor.PostExecutionThread;
import com.ixtefen.android.ocha.domain.interactor.BaseInteractor;
import com.ixtefen.android.ocha.domain.interactor.login.repository.LoginAuthInteractor;
import com.ixtefen.android.ocha.domain.interactor.login.repository.LoginCacheInteractor;
import com.ixtefen.android.ocha.domain.interactor.login.repository.LoginInteractor;
import com.ixtefen.android.ocha.domain.interactor.login.model.GetLoginTokenResponseModel;
import com.ixtefen.android.ocha.domain.interactor.login.model.LoginMessage;
import com.ixtefen.android.ocha.domain.interactor.login.model.LoginModel;
import com.ixtefen.android.ocha.domain.interactor.login.model.LoginRespWithHostInfo;
import com.ixtefen.android.ocha.domain.interactor.login.model.OfflineLoginModel;
import com.ixtefen.android.ocha.domain.interactor.shopsetting.ShopSettings;
import com.ixtefen.android.ocha.domain.interactor.shopsettings.LoadConfigTask;
import com.ixtefen.android.ocha.domain.util.SessionManager2;
import com.ixtefen.android.ocha.domain.util.StringUtils;
import com.ixtefen.android.ocha.domain.util.TimeUtils;

import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class PasswordLoginInteractor extends BaseInteractor<LoginRespWithHostInfo> {
    private final LoginInteractor loginApi;
    private final LoginAuthInteractor loginTokenRepository;
    private final LoginCacheInteractor loginStateStore;
    private final LoginDataStore offlineLoginStore;
    private final LoadConfigTask tokenStore;

    /**
     * The two setters fill these fields before building; mobile may be replaced by the server's
     * newMobile during a run, and the error fallback and the final save then use that replacement.
     */
    private String mobile, loginPassword, verifyCode;
    /**
     * This defaults to true, so a new instance takes the hashed verify-code path unless
     * setPasswordParams is called.
     */
    private boolean useVerifyCode = true;
    /**
     * The preparation response fills this field and every emitted result carries it; if
     * preparation fails and the offline fallback supplies the response, it keeps its earlier
     * value, which is null at first.
     */
    private List<LoginMessage> messages;

    public PasswordLoginInteractor(
            LoginInteractor loginApi,
            LoginAuthInteractor loginTokenDataRepository,
            EventBus eventBus,
            LoginCacheInteractor loginStateStore,
            LoginDataStore offlineLoginStore,
            LoadConfigTask tokenStore,
            BatchExecutor batchExecutor, PostExecutionThread postExecutionThread) {
        super(eventBus, batchExecutor, postExecutionThread);
        this.loginApi = loginApi;
        this.loginTokenRepository = loginTokenDataRepository;
        this.loginStateStore = loginStateStore;
        this.offlineLoginStore = offlineLoginStore;
        this.tokenStore = tokenStore;
    }

    /**
     * Call this method before building the Observable
     */
    public void setVerifyCodeParams(String mobile, String pwd, String verifyCode) {
        // This switches to the verify-code path; the code is later sent as the first argument of
        // passwordLoginHashed and, after a response arrives, causes the offline login to be saved.
        this.mobile = mobile;
        this.loginPassword = pwd;
        this.verifyCode = verifyCode;
        this.useVerifyCode = true;
    }

    /**
     * Call this method before building the Observable
     */
    public void setPasswordParams(String mobile, String pwd) {
        // verifyCode is not changed here, so any value stored by an earlier setVerifyCodeParams
        // call is still used by the offline lookup and the final save.
        this.mobile = mobile;
        this.loginPassword = pwd;
        this.useVerifyCode = false;
    }

    @Override
    public Observable<LoginRespWithHostInfo> buildObservable() {
        return loginApi.preparePasswordLogin(mobile, loginPassword)
                .flatMap(new Func1<LoginModel, Observable<GetLoginTokenResponseModel>>() {
                    @Override
                    public Observable<GetLoginTokenResponseModel> call(LoginModel loginModel) {
                        // The server's replacement mobile number is adopted only when it is
                        // non-empty, and later steps then key the offline data on it.
                        if (!StringUtils.isEmpty(loginModel.newMobile)) {
                            mobile = loginModel.newMobile;
                        }
                        messages = loginModel.messages;
                        if (useVerifyCode) {
                            // In the verify-code path, the raw password goes to storeCredentials
                            // before the hashed login request; the user's code is passed first and
                            // the server's loginModel.verifyCode last.
                            offlineLoginStore.storeCredentials(mobile, loginPassword);
                            return loginTokenRepository.passwordLoginHashed(verifyCode, loginModel.salt,
                                    loginModel.verifyCode);
                        } else {
                            // The password path encrypts the password with the mobile, which may
                            // have been replaced, before sending it with the server salt and
                            // verify code.
                            String encryptedPwd = offlineLoginStore.getEncryptedPassword(mobile, loginPassword);
                            return loginTokenRepository.passwordLogin(encryptedPwd, loginModel.salt,
                                    loginModel.verifyCode);
                        }
                    }
                })
                .onErrorReturn(new Func1<Throwable, GetLoginTokenResponseModel>() {
                    @Override
                    public GetLoginTokenResponseModel call(Throwable throwable) {
                        // This handler sits after flatMap, so it covers failures from both the
                        // preparation call and the login request, but not from the shop settings
                        // load further down.
                        if (throwable instanceof NetworkException) {
                            NetworkException exception = (NetworkException) throwable;
                            if (exception.getErrorCode() == 5
                                    || exception.getErrorCode() == -1
                                    || exception.getErrorCode() == -2) {
                                // fall back to the stored offline login for these network error codes
                                OfflineLoginModel model = offlineLoginStore.findOfflineLogin(mobile, loginPassword, verifyCode);
                                // With no matching offline record, the original error is rethrown
                                // and the stream fails just as it would without the fallback.
                                if (model == null) {
                                    throw (BaseRuntimeException) throwable;
                                } else {
                                    // A found record is saved again, and its response gets the
                                    // local clock as login time, which the doOnNext below then
                                    // applies as the server time.
                                    offlineLoginStore.saveOfflineLogin(mobile, loginPassword, verifyCode);
                                    model.loginResponse.loginTimeMs = TimeUtils.getLocalTimeMillis();
                                    return model.loginResponse;
                                }
                            }
                        }
                        // Errors other than those three codes are rethrown unchanged, so
                        // onErrorReturn only ever substitutes an offline response.
                        throw (BaseRuntimeException) throwable;
                    }
                })
                .concatMap(new Func1<GetLoginTokenResponseModel, Observable<? extends LoginRespWithHostInfo>>() {
                    @Override
                    public Observable<? extends LoginRespWithHostInfo> call(final GetLoginTokenResponseModel model) {
                        if (model == null || model.needsBranchSelection()) {
                            return Observable.just(model).map(new Func1<GetLoginTokenResponseModel, LoginRespWithHostInfo>() {
                                @Override
                                public LoginRespWithHostInfo call(GetLoginTokenResponseModel getLoginTokenResponseModel) {
                                    return new LoginRespWithHostInfo(getLoginTokenResponseModel,
                                            null, null, messages);
                                }
                            });
                        }

                        // The shop id goes to the session and to the config task before the
                        // settings load is built, so the host info comes from this shop's
                        // settings.
                        SessionManager2.setShopId(model.shopId);
                        tokenStore.setConfigId(model.shopId);

                        return tokenStore.buildObservable()
                                .map(new Func1<ShopSettings, LoginRespWithHostInfo>() {
                                    @Override
                                    public LoginRespWithHostInfo call(ShopSettings shopSettings) {
                                        return new LoginRespWithHostInfo(
                                                model,
                                                null,
                                                shopSettings != null ? shopSettings.hostInfo : null,
                                                messages);
                                    }
                                });
                    }
                })
                .doOnNext(new Action1<LoginRespWithHostInfo>() {
                    @Override
                    public void call(LoginRespWithHostInfo loginResult) {
                        GetLoginTokenResponseModel responseModel = loginResult.getLoginResp();
                        if (responseModel != null) {
                            TimeUtils.setServerTime(responseModel.loginTimeMs);
                            loginStateStore.saveLoginToken(responseModel);
                            // The offline login is stored only when a verification code has been
                            // set, so password logins that never set one do not write it here.
                            if(verifyCode != null) {
                                offlineLoginStore.saveOfflineLogin(mobile, loginPassword, verifyCode);
                            }
                        }
                    }
                });
    }
}
