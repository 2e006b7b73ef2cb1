/*
 * Logs the user out in two phases. buildObservable first stops the local host or the TCP
 * connection, depending on whether the device is connected in slave mode, and decides from the
 * resulting Boolean whether logout may continue. buildLogoutFlow then runs the membership
 * clean-up, reads the cached token and either logs out on the server or, for a chain owner who was
 * not kicked, returns to branch selection. The emitted LogoutState tells the caller where to go,
 * and the matching local state is cleared on the way. setKicked must be called before
 * buildObservable, and sessionCleaner must be injected before subscribing.
 */
package com.ixtefen.android.ocha.domain.interactor.login;

import com.ixtefen.android.ocha.domain.exception.BaseRuntimeException;
import com.ixtefen.android.ocha.domain.exception.ClientException;
import com.ixtefen.android.ocha.domain.exception.NetworkException;
import com.ixtefen.android.ocha.domain.executor.BatchExecutor;
import com.ixtefen.android.ocha.domain.executor.PostExecutionThread;
import com.ixtefen.android.ocha.domain.interactor.UseCase;
import com.ixtefen.android.ocha.domain.interactor.chainstore.datastore.ChainStoreDataStore;
import com.ixtefen.android.ocha.domain.interactor.login.model.GetLoginTokenResponseModel;
import com.ixtefen.android.ocha.domain.interactor.login.repository.LoginAuthInteractor;
import com.ixtefen.android.ocha.domain.interactor.login.repository.LoginCacheInteractor;
import com.ixtefen.android.ocha.domain.interactor.push.data.AppStateStore;
import com.ixtefen.android.ocha.domain.interactor.push.token.MembershipInteractor;
import com.ixtefen.android.ocha.domain.interactor.sync.BaseResponse;
import com.ixtefen.android.ocha.domain.interactor.datastore.SettingDataStore;
import com.ixtefen.android.ocha.domain.interactor.slave.host.StopHostUseCase;
import com.ixtefen.android.ocha.domain.interactor.slave.host.TcpConnectionTask;
import com.ixtefen.android.ocha.domain.interactor.slave.repo.SlaveDataStore;
import com.ixtefen.android.ocha.domain.util.AppLogger;
import com.ixtefen.android.ocha.domain.util.SessionManager2;

import rx.Observable;
import rx.functions.Func1;

public class LogoutTask extends UseCase<LogoutTask.LogoutState> {

    public enum LogoutState {
        /**
         * LOGOUT_TO_SPLASH means the session was cleared fully; LOGOUT_TO_CHAINSTORE keeps the
         * token with no branch selected and clears only the settings.
         */
        LOGOUT_TO_CHAINSTORE, LOGOUT_TO_SPLASH
    }

    private LoginCacheInteractor loginTokenStore;
    private SettingDataStore configStore;
    private AppStateStore appState;
    private LoginAuthInteractor loginRequest;
    private ChainStoreDataStore chainstoreSwitcher;
    private TcpConnectionTask slaveHostStore;
    private StopHostUseCase slaveStateStore;
    private SlaveDataStore slaveHostRepository;

    /**
     * Package-private so that LogoutTaskInjector can set it after construction; buildLogoutFlow
     * calls it on each logout.
     */
    MembershipInteractor sessionCleaner;

    /**
     * Whether the user is kicked out
     */
    private boolean kicked = false;

    public LogoutTask(LoginCacheInteractor loginTokenStore,
                      ChainStoreDataStore chainstoreSwitcher,
                      SettingDataStore configStore,
                      AppStateStore appState,
                      LoginAuthInteractor loginRequest,
                      TcpConnectionTask slaveHostStore,
                      StopHostUseCase slaveStateStore,
                      SlaveDataStore slaveHostRepository,
                      BatchExecutor batchExecutor,
                      PostExecutionThread uiThread) {
        super(batchExecutor, uiThread);
        this.loginTokenStore = loginTokenStore;
        this.configStore = configStore;
        this.appState = appState;
        this.loginRequest = loginRequest;
        this.chainstoreSwitcher = chainstoreSwitcher;
        this.slaveHostStore = slaveHostStore;
        this.slaveStateStore = slaveStateStore;
        this.slaveHostRepository = slaveHostRepository;
    }

    /**
     * Set whether the user is kicked out
     */
    public void setKicked(boolean kicked) {
        this.kicked = kicked;
    }

    @Override
    protected Observable<LogoutState> buildObservable() {
        // Copied at build time, so calling setKicked after building does not change this run.
        final boolean isKicked = this.kicked;
        // Counts as self host only when the device is both connected and in slave mode; otherwise
        // the TCP connection path runs.
        final boolean isSelfHost = slaveHostRepository.isConnected() && slaveHostRepository.isSlaveMode();
        AppLogger.log("Begin to logout task with host info, is Self host: " + isSelfHost + "  isKicked for logout: " + isKicked);
        Observable<Boolean> observable;
        if (isSelfHost) {
            // Stops as self host with the host info kept and keep-alive on; the Boolean this emits
            // is checked further down.
            slaveStateStore.reset();
            slaveStateStore.setClearHostInfo(false);
            slaveStateStore.setKeepAlive(true);
            observable = slaveStateStore.buildUseCaseObservable();
        } else {
            // Builds the connection task with no connection requested; its Boolean result is not
            // checked further down on this path.
            slaveHostStore.reset();
            slaveHostStore.setConnectRequested(false);
            observable = slaveHostStore.buildUseCaseObservable();
        }
        return observable
                .onErrorReturn(new Func1<Throwable, Boolean>() {
                    @Override
                    public Boolean call(Throwable throwable) {
                        // for self host, network errors -1 and -2 abort the logout
                        if (isSelfHost && throwable instanceof NetworkException && (((NetworkException) throwable).getErrorCode() == -1 || ((NetworkException) throwable).getErrorCode() == -2)) {
                            // Rethrowing from the handler ends the stream with an error before
                            // buildLogoutFlow runs, so no local state is cleared.
                            throw (BaseRuntimeException) throwable;
                        }
                        // Every other error, and any error when not self host, counts as success
                        // so the logout continues.
                        return true;
                    }
                })
                .flatMap(new Func1<Boolean, Observable<LogoutState>>() {
                    @Override
                    public Observable<LogoutState> call(Boolean result) {
                        // check result only for self host, for others, no need to check
                        if (isSelfHost && !result && !isKicked) {
                            // Kicked users are never blocked here: for self host with result
                            // false, isKicked true goes on to buildLogoutFlow, while isKicked
                            // false fails with ClientException 9002.
                            throw new ClientException(9002, "Unable to proceed because you have offline orders. Please make sure you don't have any offline orders.");
                        }
                        // Reached on every run that is not self host, and on self host when the
                        // stop succeeded or the user was kicked.
                        return buildLogoutFlow(isKicked);
                    }
                });
    }

    private Observable<LogoutState> buildLogoutFlow(final boolean kicked) {
        // cleanUp uses sessionCleaner, which is set through LogoutTaskInjector. Every error inside
        // this flow, including one from cleanUp, ends in the onErrorReturn at the end.
        return sessionCleaner.cleanUp()
                .flatMap(new Func1<Boolean, Observable<LogoutState>>() {
                    @Override
                    public Observable<LogoutState> call(Boolean isSuccessful) {
                        if (isSuccessful) {
                            // continue with logout process
                            return loginTokenStore.getLoginToken()
                                    .flatMap(new Func1<GetLoginTokenResponseModel, Observable<LogoutState>>() {
                                        @Override
                                        public Observable<LogoutState> call(final GetLoginTokenResponseModel loginResponse) {
                                            // Kicked users and non-owners log out on the server.
                                            // For example, a chain owner who was kicked still
                                            // takes this branch and ends in the splash state.
                                            if (kicked || !loginResponse.isChainOwner()) {
                                                return loginRequest.logout()
                                                        .map(new Func1<BaseResponse, LogoutState>() {
                                                            @Override
                                                            public LogoutState call(BaseResponse baseResponse) {
                                                                return LogoutState.LOGOUT_TO_SPLASH;
                                                            }
                                                        });
                                            } else {
                                                // clear the selected branch from the login state
                                                loginResponse.setLoginState(GetLoginTokenResponseModel.LoginState.WITHOUT_SELECTED_BRANCH);
                                                // The token is saved without a branch before
                                                // the branch logout runs (getChainShopList posts
                                                // /api/chain/branch/logout/), so the branch is
                                                // already cleared locally even if it fails; the
                                                // error handler below then clears the token anyway.
                                                loginTokenStore.saveLoginToken(loginResponse);

                                                // The response itself is discarded; any item it
                                                // emits is mapped to LOGOUT_TO_CHAINSTORE.
                                                return chainstoreSwitcher.getChainShopList()
                                                        .map(new Func1<BaseResponse, LogoutState>() {
                                                            @Override
                                                            public LogoutState call(BaseResponse baseResponse) {
                                                                return LogoutState.LOGOUT_TO_CHAINSTORE;
                                                            }
                                                        });
                                            }
                                        }
                                    });
                        } else {
                            // A failed clean-up becomes NetworkException code 1, which the
                            // onErrorReturn below turns into a full local logout.
                            return Observable.error(new NetworkException(1));
                        }
                    }
                })
                .map(new Func1<LogoutState, LogoutState>() {
                    @Override
                    public LogoutState call(LogoutState logoutState) {
                        // The splash path clears the token, settings, logged-in flag and session.
                        // The chain-store path clears only the settings, leaving the branch-less
                        // token saved above.
                        if (logoutState == LogoutState.LOGOUT_TO_SPLASH) {
                            loginTokenStore.clearLoginToken();
                            configStore.clearAll();
                            appState.setLoggedIn(false);
                            SessionManager2.clear();
                        } else if (logoutState == LogoutState.LOGOUT_TO_CHAINSTORE) {
                            configStore.clearAll();
                        }
                        return logoutState;
                    }
                })
                .onErrorReturn(new Func1<Throwable, LogoutState>() {
                    @Override
                    public LogoutState call(Throwable throwable) {
                        // Any failure in this flow, from cleanUp to the server calls, is resolved
                        // as a full local logout, so the caller gets LOGOUT_TO_SPLASH rather than
                        // an error.
                        appState.setLoggedIn(false);
                        loginTokenStore.clearLoginToken();
                        configStore.clearAll();
                        SessionManager2.clear();
                        return LogoutState.LOGOUT_TO_SPLASH;
                    }
                });
    }
}
