/*
 * Reacts to network-change broadcasts by posting a CountEvent with the new network type. Once
 * connected, it starts dual-screen checks, re-logs in sessions that logged in offline, and starts
 * a chain of background syncs. onReceive acts only when the network type differs from the last one
 * seen or the intent carries a true "force" extra. After the re-login, or straight away,
 * startBackgroundSync runs the background job and posts syncRemoteData two seconds later on the
 * shared Handler. NetworkStateReceiverInjector fills every collaborator field, and onReceive uses
 * them without null checks, so they must be set before a broadcast arrives; cancelAll unsubscribes
 * tasks, stops managers, clears queued Handler work and resets the config throttle.
 */
package com.ixtefen.android.ocha.framework.service.receiver;

import timber.log.Timber;
import rx.Subscriber;
import rx.Observable;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.communication.event.CountEvent;
import com.ixtefen.android.ocha.domain.communication.event.LoginTokenEvent;
import com.ixtefen.android.ocha.domain.exception.BaseRuntimeException;
import com.ixtefen.android.ocha.domain.interactor.subscription.usecase.SubscriptionSyncUseCase;
import com.ixtefen.android.ocha.domain.interactor.cash.BackgroundSyncJob;
import com.ixtefen.android.ocha.domain.interactor.cash.DataVersionSyncJob;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.CashDrawerManager;
import com.ixtefen.android.ocha.domain.interactor.config.model.ConfigResponse;
import com.ixtefen.android.ocha.domain.interactor.config.sync.ConfigSyncInteractor;
import com.ixtefen.android.ocha.domain.interactor.config.sync.PendingSyncInteractor;
import com.ixtefen.android.ocha.domain.interactor.dualscreen.ad.task.CheckDualScreenTask;
import com.ixtefen.android.ocha.domain.interactor.dualscreen.ad.task.GetDualScreenAdTask;
import com.ixtefen.android.ocha.domain.interactor.enumdata.ApplicationType;
import com.ixtefen.android.ocha.domain.interactor.host.model.HostInfo;
import com.ixtefen.android.ocha.domain.interactor.host.usecase.CheckHostStatusUseCase;
import com.ixtefen.android.ocha.domain.interactor.modifier.ModifierManager;
import com.ixtefen.android.ocha.domain.interactor.login.ErrorEventTask;
import com.ixtefen.android.ocha.domain.interactor.login.FreeTrialConfigInteractor;
import com.ixtefen.android.ocha.domain.interactor.login.LoginTask;
import com.ixtefen.android.ocha.domain.interactor.login.LoginTokenTask;
import com.ixtefen.android.ocha.domain.interactor.login.PasswordLoginInteractor;
import com.ixtefen.android.ocha.domain.interactor.login.model.GetLoginTokenResponseModel;
import com.ixtefen.android.ocha.domain.interactor.login.model.LoginRespWithHostInfo;
import com.ixtefen.android.ocha.domain.interactor.membership.query.SyncMembershipUseCase;
import com.ixtefen.android.ocha.domain.interactor.table.TableManager;
import com.ixtefen.android.ocha.domain.util.AppLogger;
import com.ixtefen.android.ocha.domain.util.SessionManager2;
import com.ixtefen.android.ocha.domain.util.TimeUtils;
import com.ixtefen.android.ocha.framework.hamster.HamsterHolder;
import com.ixtefen.android.ocha.framework.utils.DeviceInfo;
import com.ixtefen.android.ocha.framework.utils.NetworkUtil;


public class NetworkStateReceiver extends BroadcastReceiver {
    private int initialNetworkType = -1;
    /**
     * Network type from the last accepted broadcast; -1 until the first, so the first broadcast
     * counts as a change unless getNetworkType itself returns -1.
     */
    private int lastNetworkType = -1;
    /**
     * Store id passed to configSyncInteractor in syncRemoteData; stays empty until setConfigKey is
     * called.
     */
    private String configKey = "";
    /**
     * Last basic-availability state; null means no broadcast yet, so the first broadcast only
     * records it and never schedules a subscription sync.
     */
    private Boolean lastConnected = null;

    ErrorEventTask errorEventTask;

    DataVersionSyncJob dataVersionSyncJob;

    SyncMembershipUseCase syncMembershipUseCase;

    BackgroundSyncJob backgroundSyncJob;

    LoginTokenTask loginTokenTask;

    PasswordLoginInteractor passwordLoginInteractor;

    LoginTask loginTask;

    CheckHostStatusUseCase checkHostStatusUseCase;

    ConfigSyncInteractor configSyncInteractor;

    PendingSyncInteractor pendingSyncInteractor;

    CashDrawerManager cashDrawerManager;

    ModifierManager modifierManager;

    TableManager tableManager;

    EventBus eventBus;

    SubscriptionSyncUseCase subscriptionSyncUseCase;

    FreeTrialConfigInteractor freeTrialConfigInteractor;

    GetDualScreenAdTask getDualScreenAdTask;

    CheckDualScreenTask checkDualScreenTask;

    /**
     * Server time of the last config-group sync start; 0 lets the first syncRemoteData run the
     * group, and cancelAll resets it to 0 so the next call runs it again.
     */
    private long lastConfigSyncTime = 0L;

    /**
     * Wall-clock time of the last subscription sync result from the runnable; only onNext updates
     * it, so an error leaves it unchanged and the next run tries again.
     */
    private long lastSubscriptionSyncTime = 0L;

    /**
     * A Handler built with no Looper binds to the Looper of the thread that creates the receiver;
     * all delayed runnables below run on that thread, and cancelAll clears them.
     */
    private final Handler handler = new Handler();

    /**
     * Kept as one shared instance so its postings can be removed by identity in cancelAll.
     */
    private final Runnable syncRemoteRunnable = new Runnable() {
        @Override
        public void run() {
            NetworkStateReceiver.this.syncRemoteData();
        }
    };

    private final Runnable subscriptionSyncRunnable = new Runnable() {
        @Override
        public void run() {
            // at most once per hour
            if (DeviceInfo.getApplicationType() == ApplicationType.APP_OCHA_APP.id && System.currentTimeMillis() - NetworkStateReceiver.this.lastSubscriptionSyncTime > 3600000L) {
                // The check uses a strict >, so after a sync at t a run at t + 30 minutes is
                // skipped, one at exactly t + 60 minutes is still skipped, and one at t + 61
                // minutes executes.
                NetworkStateReceiver.this.subscriptionSyncUseCase.execute(new Subscriber<Boolean>() {
                    @Override
                    public void onNext(Boolean bool) {
                        onSyncResult(bool);
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable th) {
                    }

                    public void onSyncResult(Boolean bool) {
                        // Only a delivered value moves the throttle forward; onCompleted and
                        // onError leave it untouched.
                        NetworkStateReceiver.this.lastSubscriptionSyncTime = System.currentTimeMillis();
                    }
                });
            }
        }
    };

    /**
     * Handles each broadcast; the context is kept by the login callback below and used later to
     * write SharedPreferences when the login result arrives.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        int networkType = NetworkUtil.getNetworkType(context);
        // A null intent counts as not forced; force=true re-runs the connected branch even when
        // the type is unchanged, and it also skips the lastConnected comparison at the end.
        boolean forceUpdate = intent != null && intent.getBooleanExtra("force", false);
        boolean isAvailable = NetworkUtil.getNetworkState().isAvailable();
        Timber.d("network state change from: %s --> to: %s  connected: %s with forceUpdate: %s", Integer.valueOf(this.lastNetworkType), Integer.valueOf(networkType), Boolean.valueOf(isAvailable), Boolean.valueOf(forceUpdate));
        AppLogger.info("network state change from: %s --> to: %s  connected: %s with forceUpdate: %s", Integer.valueOf(this.lastNetworkType), Integer.valueOf(networkType), Boolean.valueOf(isAvailable), Boolean.valueOf(forceUpdate));
        // Example: last type 1, new type 1, no force means only the availability tracking below
        // runs; a new type or force records the type and continues.
        if (this.lastNetworkType != networkType || forceUpdate) {
            this.lastNetworkType = networkType;
            // Posted before the connected check, so listeners also hear about a switch to
            // TYPE_NONE.
            this.eventBus.post(new CountEvent(this.lastNetworkType));
            // Both conditions must hold, a type other than TYPE_NONE and NetworkUtil.isConnected;
            // otherwise only a debug line is logged and no sync starts.
            if (networkType != NetworkUtil.TYPE_NONE && NetworkUtil.isConnected()) {
                Timber.d("network connect status: " + networkType);
                // The dual-screen check and ad fetch start on every accepted connected broadcast,
                // whatever the login state.
                this.checkDualScreenTask.execute(true);
                this.getDualScreenAdTask.execute(true);
                // Offline-login sessions are logged in again with the stored credentials before
                // syncing; all other sessions go straight to startBackgroundSync.
                if (SessionManager2.isOfflineLogin()) {
                    Timber.d("ClientIdUtil is Offline Login ");
                    this.loginTask.setCredentials(SessionManager2.getUsername(), SessionManager2.getPassword());
                    this.loginTask.execute(new Subscriber<LoginRespWithHostInfo>() {
                        @Override
                        public void onNext(LoginRespWithHostInfo loginRespWithHostInfo) {
                            onLoginResult(loginRespWithHostInfo);
                        }

                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable th) {
                            Timber.e(th);
                            // The task is unsubscribed first. Only a BaseRuntimeException with
                            // error code 1 or more is reported, as event type 4; other errors are
                            // only logged. startBackgroundSync is not reached on this path.
                            NetworkStateReceiver.this.loginTask.unsubscribe();
                            if ((th instanceof BaseRuntimeException) && ((BaseRuntimeException) th).getErrorCode() >= 1) {
                                NetworkStateReceiver.this.errorEventTask.setEventType(4);
                                NetworkStateReceiver.this.errorEventTask.setThrowable(th);
                                NetworkStateReceiver.this.errorEventTask.execute(true);
                            }
                        }

                        public void onLoginResult(LoginRespWithHostInfo loginRespWithHostInfo) {
                            // Background sync starts at the end whatever the response holds;
                            // session data is updated only when getLoginResp is non-null.
                            NetworkStateReceiver.this.loginTask.unsubscribe();
                            if (loginRespWithHostInfo != null && loginRespWithHostInfo.getLoginResp() != null) {
                                // The session is saved before the LoginTokenEvent is posted and
                                // before SessionManager2.getUserId is read for the preference key
                                // below.
                                SessionManager2.saveLoginData(loginRespWithHostInfo.getLoginResp());
                                NetworkStateReceiver.this.eventBus.post(new LoginTokenEvent(loginRespWithHostInfo.getLoginResp()));
                                HamsterHolder.instance.updateSampling(loginRespWithHostInfo.getLoginResp().shopId, loginRespWithHostInfo.getLoginResp().deviceId);
                                HostInfo shopHostInfo = loginRespWithHostInfo.getShopHostInfo();
                                // Only an enabled host marked as the previous host is changed: its
                                // switch is set to 0, its IP emptied and its port set to 0, and
                                // this changed object is queued for a status check one second
                                // later.
                                if (shopHostInfo != null && shopHostInfo.isEnabled() && shopHostInfo.isPreviousHost()) {
                                    shopHostInfo.hostEnableSwitch = 0;
                                    shopHostInfo.hostIP = "";
                                    shopHostInfo.hostPort = 0;
                                    NetworkStateReceiver.this.scheduleHostCheck(shopHostInfo);
                                }
                                // For APP_OCHA_APP this runs at once, without the hourly throttle
                                // the runnable applies, and it does not update
                                // lastSubscriptionSyncTime.
                                if (DeviceInfo.getApplicationType() == ApplicationType.APP_OCHA_APP.id) {
                                    NetworkStateReceiver.this.subscriptionSyncUseCase.execute(true);
                                }
                                // The key holds the current user id, so each user keeps a separate
                                // last-login time.
                                context.getSharedPreferences("ocha", Context.MODE_PRIVATE).edit().putLong("LAST_LOGIN_MILLS_" + SessionManager2.getUserId(), loginRespWithHostInfo.getLoginResp().loginTimeMs).apply();
                                AppLogger.info("checkIfDataOutdated, update lastLogin: " + loginRespWithHostInfo.getLoginResp().loginTimeMs);
                            }
                            NetworkStateReceiver.this.startBackgroundSync();
                        }
                    }, true);
                } else {
                    startBackgroundSync();
                }
            } else {
                Timber.d("network not connected to our server.... and basic connection: " + isAvailable);
            }
        }
        // The first broadcast only seeds lastConnected. After that, a non-forced change in
        // availability updates it. A change to available with a logged-in, non-offline session
        // schedules a subscription sync. Example: false to true while logged in online posts the
        // runnable two seconds later.
        if (this.lastConnected == null) {
            this.lastConnected = Boolean.valueOf(isAvailable);
        } else if (!forceUpdate && this.lastConnected.booleanValue() != isAvailable) {
            this.lastConnected = Boolean.valueOf(isAvailable);
            if (this.lastConnected.booleanValue() && SessionManager2.isLoggedIn() && !SessionManager2.isOfflineLogin()) {
                scheduleSubscriptionSync();
            }
        }
    }

    /**
     * Each call runs the background job and posts another syncRemoteRunnable two seconds later;
     * earlier postings are not removed here.
     */
    private void startBackgroundSync() {
        this.backgroundSyncJob.execute(true);
        this.handler.postDelayed(this.syncRemoteRunnable, 2000L);
    }

    /**
     * The HostInfo is assigned to the use case's field inside the delayed run, right before
     * execute, so both happen after the one-second delay.
     */
    private void scheduleHostCheck(final HostInfo hostInfo) {
        this.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                NetworkStateReceiver.this.checkHostStatusUseCase.hostInfo = hostInfo;
                NetworkStateReceiver.this.checkHostStatusUseCase.execute(true);
            }
        }, 1000L);
    }

    /**
     * The config, pending and free-trial syncs run only when more than five hours of server time
     * have passed; the data-version sync runs on every call. Example: last 0 and now 18000001 runs
     * the group and stores 18000001, while a call an hour later runs only the data-version sync.
     */
    private void syncRemoteData() {
        long serverTimeMillis = TimeUtils.getServerTimeMillis();
        // config is synced at most once every five hours
        if (serverTimeMillis - this.lastConfigSyncTime > 18000000L) {
            // The timestamp is stored before the syncs start, so a failed sync still blocks the
            // group for five hours unless cancelAll resets it.
            this.lastConfigSyncTime = serverTimeMillis;
            this.configSyncInteractor.setStoreId(this.configKey);
            this.configSyncInteractor.execute(new Subscriber<ConfigResponse>() {
                @Override
                public void onNext(ConfigResponse configResponse) {
                    onConfigResult(configResponse);
                }

                public void onConfigResult(ConfigResponse configResponse) {
                }

                @Override
                public void onCompleted() {
                    // Each subscriber unsubscribes its own task once it completes or fails.
                    NetworkStateReceiver.this.configSyncInteractor.unsubscribe();
                }

                @Override
                public void onError(Throwable th) {
                    NetworkStateReceiver.this.configSyncInteractor.unsubscribe();
                }
            }, true);
            this.pendingSyncInteractor.execute(new Subscriber<Boolean>() {
                @Override
                public void onNext(Boolean bool) {
                    onPendingResult(bool);
                }

                public void onPendingResult(Boolean bool) {
                }

                @Override
                public void onCompleted() {
                    NetworkStateReceiver.this.pendingSyncInteractor.unsubscribe();
                }

                @Override
                public void onError(Throwable th) {
                    NetworkStateReceiver.this.pendingSyncInteractor.unsubscribe();
                }
            }, true);
            this.freeTrialConfigInteractor.execute(true);
        } else {
            Timber.d("[SyncRemoteTask] no need to sync config anymore .... ");
        }
        // Runs after the throttle check on every call, including when the config group was
        // skipped.
        this.dataVersionSyncJob.execute(new Subscriber<Object>() {
            @Override
            public void onNext(Object obj) {
            }

            @Override
            public void onCompleted() {
                Timber.d("[SyncRemoteTask Completed]");
                NetworkStateReceiver.this.dataVersionSyncJob.unsubscribe();
            }

            @Override
            public void onError(Throwable th) {
                Timber.e(th);
                NetworkStateReceiver.this.dataVersionSyncJob.unsubscribe();
            }
        }, true);
    }

    /**
     * Any pending run is removed before posting, so several availability changes within two
     * seconds lead to a single run.
     */
    private void scheduleSubscriptionSync() {
        this.handler.removeCallbacks(this.subscriptionSyncRunnable);
        this.handler.postDelayed(this.subscriptionSyncRunnable, 2000L);
    }

    /**
     * Returns the token task's observable without subscribing to it; the caller decides when it
     * runs.
     */
    public Observable<GetLoginTokenResponseModel> loadLoginToken() {
        return this.loginTokenTask.buildObservable();
    }

    /**
     * Credentials are read from SessionManager2 at call time and set on the interactor before its
     * observable is built.
     */
    public Observable<LoginRespWithHostInfo> loadOfflineLogin() {
        this.passwordLoginInteractor.setPasswordParams(SessionManager2.getUsername(), SessionManager2.getPassword());
        return this.passwordLoginInteractor.buildObservable();
    }

    /**
     * Configures the shared errorEventTask with the given type and throwable before building its
     * observable; the login error path in onReceive sets the same instance to type 4.
     */
    public Observable handleLoginError(Throwable th, int i) {
        this.errorEventTask.setEventType(i);
        this.errorEventTask.setThrowable(th);
        return this.errorEventTask.buildObservable();
    }

    /**
     * Takes effect at the next config-group sync in syncRemoteData.
     */
    public void setConfigKey(String str) {
        this.configKey = str;
    }

    /**
     * Every collaborator is null-checked, so this can run before injection. It resets the config
     * throttle so the next syncRemoteData runs the group again, and sets syncMembershipUseCase
     * back to first-run.
     */
    public void cancelAll() {
        this.lastConfigSyncTime = 0L;
        DataVersionSyncJob dataVersionSyncJob = this.dataVersionSyncJob;
        if (dataVersionSyncJob != null) {
            dataVersionSyncJob.unsubscribe();
        }
        BackgroundSyncJob backgroundSyncJob = this.backgroundSyncJob;
        if (backgroundSyncJob != null) {
            backgroundSyncJob.unsubscribe();
        }
        LoginTokenTask loginTokenTask = this.loginTokenTask;
        if (loginTokenTask != null) {
            loginTokenTask.unsubscribe();
        }
        PasswordLoginInteractor passwordLoginInteractor = this.passwordLoginInteractor;
        if (passwordLoginInteractor != null) {
            passwordLoginInteractor.unsubscribe();
        }
        ConfigSyncInteractor configSyncInteractor = this.configSyncInteractor;
        if (configSyncInteractor != null) {
            configSyncInteractor.unsubscribe();
        }
        PendingSyncInteractor pendingSyncInteractor = this.pendingSyncInteractor;
        if (pendingSyncInteractor != null) {
            pendingSyncInteractor.unsubscribe();
        }
        FreeTrialConfigInteractor freeTrialConfigInteractor = this.freeTrialConfigInteractor;
        if (freeTrialConfigInteractor != null) {
            freeTrialConfigInteractor.unsubscribe();
        }
        ErrorEventTask errorEventTask = this.errorEventTask;
        if (errorEventTask != null) {
            errorEventTask.unsubscribe();
        }
        CashDrawerManager cashDrawerManager = this.cashDrawerManager;
        if (cashDrawerManager != null) {
            cashDrawerManager.stopMonitor();
        }
        ModifierManager modifierManager = this.modifierManager;
        if (modifierManager != null) {
            modifierManager.stopSync();
        }
        TableManager tableManager = this.tableManager;
        if (tableManager != null) {
            tableManager.stopMonitor();
        }
        SyncMembershipUseCase syncMembershipUseCase = this.syncMembershipUseCase;
        if (syncMembershipUseCase != null) {
            syncMembershipUseCase.unsubscribe();
            this.syncMembershipUseCase.setFirstRun(true);
        }
        SubscriptionSyncUseCase subscriptionSyncUseCase = this.subscriptionSyncUseCase;
        if (subscriptionSyncUseCase != null) {
            subscriptionSyncUseCase.unsubscribe();
        }
        LoginTask loginTask = this.loginTask;
        if (loginTask != null) {
            loginTask.unsubscribe();
        }
        CheckHostStatusUseCase checkHostStatusUseCase = this.checkHostStatusUseCase;
        if (checkHostStatusUseCase != null) {
            checkHostStatusUseCase.unsubscribe();
        }
        CheckDualScreenTask checkDualScreenTask = this.checkDualScreenTask;
        if (checkDualScreenTask != null) {
            checkDualScreenTask.unsubscribe();
        }
        GetDualScreenAdTask getDualScreenAdTask = this.getDualScreenAdTask;
        if (getDualScreenAdTask != null) {
            getDualScreenAdTask.unsubscribe();
        }
        this.handler.removeCallbacks(this.syncRemoteRunnable);
        this.handler.removeCallbacks(this.subscriptionSyncRunnable);
        // Passing null removes every pending callback and message on this Handler, including
        // host-check runnables from scheduleHostCheck.
        this.handler.removeCallbacksAndMessages(null);
    }
}
