/*
 * Runs a password login and joins its result with cached shop settings. The stream starts from the
 * credentials set through setCredentials. prepareLogin asks the prepare API for salt, verify code
 * and messages, and handlePrepareResponse looks up the stored encrypted password and performs the
 * password login. fetchConfig then records the shop id and loads the cached config for it,
 * buildLoginResult merges token, host info and messages, and saveLoginResult stores the server
 * time and token. A Ref.ObjectRef created per build carries the prepare step's messages to the
 * final result.
 */
package com.ixtefen.android.ocha.domain.interactor.login;

import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.exception.NetworkException;
import com.ixtefen.android.ocha.domain.executor.BatchExecutor;
import com.ixtefen.android.ocha.domain.executor.PostExecutionThread;
import com.ixtefen.android.ocha.domain.interactor.BaseInteractor;
import com.ixtefen.android.ocha.domain.interactor.login.model.GetLoginTokenResponseModel;
import com.ixtefen.android.ocha.domain.interactor.login.model.LoginModel;
import com.ixtefen.android.ocha.domain.interactor.login.model.LoginRespWithHostInfo;
import com.ixtefen.android.ocha.domain.interactor.login.repository.LoginAuthInteractor;
import com.ixtefen.android.ocha.domain.interactor.login.repository.LoginCacheInteractor;
import com.ixtefen.android.ocha.domain.interactor.login.repository.LoginInteractor;
import com.ixtefen.android.ocha.domain.interactor.datastore.ConfigDataStore;
import com.ixtefen.android.ocha.domain.interactor.shopsetting.ShopSettings;
import com.ixtefen.android.ocha.domain.interactor.shopsettings.LoadConfigTask;
import com.ixtefen.android.ocha.domain.util.SessionManager2;
import com.ixtefen.android.ocha.domain.util.StringUtils;
import com.ixtefen.android.ocha.domain.util.TimeUtils;

import java.util.List;

import kotlin.jvm.internal.Ref;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public final class LoginTask extends BaseInteractor<LoginRespWithHostInfo> {
    private final LoginInteractor prepareRequest;

    private final LoginAuthInteractor loginRequest;

    private final LoginDataStore staffStore;

    private final LoadConfigTask shopHostInfoTask;

    private final ConfigDataStore configDataStore;

    private final LoginCacheInteractor tokenStore;

    /**
     * Set by setCredentials and captured by buildObservable; handlePrepareResponse may change its
     * owner mobile in place.
     */
    private OfflineLoginData pendingLoginData;

    public LoginTask(LoginInteractor loginPrepareRequest,
                     LoginAuthInteractor loginRequest,
                     LoginDataStore staffLoginDataStore,
                     LoadConfigTask mShopHostInfoTask,
                     ConfigDataStore configDataStore,
                     LoginCacheInteractor mLoginTokenDataStore,
                     EventBus eventBus,
                     BatchExecutor batchExecutor,
                     PostExecutionThread postExecutionThread) {
        super(eventBus, batchExecutor, postExecutionThread);
        this.prepareRequest = loginPrepareRequest;
        this.loginRequest = loginRequest;
        this.staffStore = staffLoginDataStore;
        this.shopHostInfoTask = mShopHostInfoTask;
        this.configDataStore = configDataStore;
        this.tokenStore = mLoginTokenDataStore;
    }

    public final LoginDataStore getStaffLoginDataStore() {
        return staffStore;
    }

    public final LoginCacheInteractor getLoginTokenStore() {
        return tokenStore;
    }

    public final void setCredentials(String mobile, String userName) {
        // Replaces any earlier credentials; the password slot is null.
        pendingLoginData = new OfflineLoginData(mobile, userName, null);
    }

    @Override
    protected Observable<LoginRespWithHostInfo> buildObservable() {
        // Mutable holder shared by the stages of one built observable: handlePrepareResponse
        // writes the server messages into it and buildLoginResult reads them back as a List.
        final Ref.ObjectRef message = new Ref.ObjectRef<>();

        // Captured now, so calling setCredentials after building does not affect this stream; a
        // null value here makes prepareLogin fail.
        final OfflineLoginData loginData = pendingLoginData;
        final LoginTask loginTask = this;

        Observable<LoginRespWithHostInfo> observable = Observable.just(loginData)
                .concatMap(new Func1<OfflineLoginData, Observable<GetLoginTokenResponseModel>>() {
                    @Override
                    public final Observable<GetLoginTokenResponseModel> call(OfflineLoginData it) {
                        return prepareLogin(loginTask, message, it);
                    }
                })
                .concatMap(new Func1<GetLoginTokenResponseModel, Observable<LoginRespWithHostInfo>>() {
                    @Override
                    public final Observable<LoginRespWithHostInfo> call(GetLoginTokenResponseModel loginResp) {
                        return fetchConfig(loginTask, message, loginResp);
                    }
                })
                .doOnNext(new Action1<LoginRespWithHostInfo>() {
                    @Override
                    public final void call(LoginRespWithHostInfo resp) {
                        saveLoginResult(loginTask, loginData, resp);
                    }
                });
        return observable;
    }

    private static final Observable prepareLogin(LoginTask task, Ref.ObjectRef message, OfflineLoginData it) {
        // No credentials were set, so the stream ends with NetworkException code 2 before any
        // request is made.
        if (it == null) {
            return Observable.error(new NetworkException(2, "NPE... Can't auto login with EMPTY name+pwd."));
        }
        final OfflineLoginData loginData = it;
        return task.prepareRequest.preparePasswordLogin(loginData.getOwnerMobile(), loginData.getUserName())
                .flatMap(e1 -> {
                    return handlePrepareResponse(loginData, message, task, e1);
                });
    }

    private static final Observable handlePrepareResponse(OfflineLoginData loginData, Ref.ObjectRef message, LoginTask task, LoginModel e1) {
        // The server may report a replacement mobile. Updating loginData changes the shared
        // credentials object, so both the password lookup below and saveLoginResult use the new
        // number. For example, if the entered mobile differs from a non-empty newMobile, the
        // encrypted password is looked up under newMobile.
        if (!StringUtils.isEmpty(e1.newMobile)) {
            String newMobile = e1.newMobile;
            loginData.setOwnerMobile(newMobile);
        }
        message.element = e1.messages;
        // The stored encrypted password is keyed by mobile and user name, and is sent together
        // with the salt and verify code from the prepare response.
        String encryptedPassword = task.staffStore.getEncryptedPassword(loginData.getOwnerMobile(), loginData.getUserName());
        return task.loginRequest.passwordLogin(encryptedPassword, e1.salt, e1.verifyCode);
    }

    private static final Observable fetchConfig(LoginTask task, Ref.ObjectRef message, GetLoginTokenResponseModel model) {
        // The session shop id is set before the config lookup, so it is in place even if the
        // cached config stream fails.
        SessionManager2.setShopId(model.shopId);
        return task.configDataStore.getCachedConfig(model.shopId)
                .map(shopSettings -> {
                    return buildLoginResult(model, message, shopSettings);
                });
    }

    private static final LoginRespWithHostInfo buildLoginResult(GetLoginTokenResponseModel model, Ref.ObjectRef message, ShopSettings shopSettings) {
        // The second argument is always null here. Host info is null when no cached settings
        // exist, and the messages come from the holder filled during the prepare step.
        return new LoginRespWithHostInfo(model, null, shopSettings == null ? null : shopSettings.hostInfo, (List) message.element);
    }

    private static final void saveLoginResult(LoginTask task, OfflineLoginData loginData, LoginRespWithHostInfo resp) {
        GetLoginTokenResponseModel model;
        // A null result, or one without a login response, saves nothing.
        if (resp == null) {
            model = null;
        } else {
            model = resp.getLoginResp();
        }

        if (model != null) {
            TimeUtils.setServerTime(model.loginTimeMs);
            task.getLoginTokenStore().saveLoginToken(model);
            // Offline credentials are saved only when the pending data carries a password; the
            // token is saved either way.
            if ((loginData != null ? loginData.getPassword() : null) != null) {
                task.getStaffLoginDataStore().saveOfflineLogin(
                        loginData.getOwnerMobile(), loginData.getUserName(), loginData.getPassword());
            }
        }
    }
}
