/*
 * Fills NetworkStateReceiver's package-private collaborator fields from outside the class, with
 * one static setter per field. Arguments are stored without checks, so a null is kept as is.
 * onReceive uses eventBus, the dual-screen tasks, loginTask and backgroundSyncJob without null
 * checks, so those must be set before a broadcast arrives. Setter names do not always match the
 * field types, so each comment below names the field assigned.
 */
package com.ixtefen.android.ocha.framework.service.receiver;

import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.interactor.subscription.usecase.SubscriptionSyncUseCase;
import com.ixtefen.android.ocha.domain.interactor.cash.BackgroundSyncJob;
import com.ixtefen.android.ocha.domain.interactor.cash.DataVersionSyncJob;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.CashDrawerManager;
import com.ixtefen.android.ocha.domain.interactor.config.sync.ConfigSyncInteractor;
import com.ixtefen.android.ocha.domain.interactor.config.sync.PendingSyncInteractor;
import com.ixtefen.android.ocha.domain.interactor.dualscreen.ad.task.CheckDualScreenTask;
import com.ixtefen.android.ocha.domain.interactor.dualscreen.ad.task.GetDualScreenAdTask;
import com.ixtefen.android.ocha.domain.interactor.host.usecase.CheckHostStatusUseCase;
import com.ixtefen.android.ocha.domain.interactor.modifier.ModifierManager;
import com.ixtefen.android.ocha.domain.interactor.login.ErrorEventTask;
import com.ixtefen.android.ocha.domain.interactor.login.FreeTrialConfigInteractor;
import com.ixtefen.android.ocha.domain.interactor.login.LoginTask;
import com.ixtefen.android.ocha.domain.interactor.login.LoginTokenTask;
import com.ixtefen.android.ocha.domain.interactor.login.PasswordLoginInteractor;
import com.ixtefen.android.ocha.domain.interactor.membership.query.SyncMembershipUseCase;
import com.ixtefen.android.ocha.domain.interactor.table.TableManager;

public final class NetworkStateReceiverInjector {
    /**
     * Assigns errorEventTask, used by the login error path and by handleLoginError.
     */
    public static void setLoginFailureHandler(NetworkStateReceiver networkStateReceiver, ErrorEventTask errorEventTask) {
        networkStateReceiver.errorEventTask = errorEventTask;
    }

    /**
     * Assigns dataVersionSyncJob, which runs at the end of every syncRemoteData.
     */
    public static void setSyncRemoteTask(NetworkStateReceiver networkStateReceiver, DataVersionSyncJob dataVersionSyncJob) {
        networkStateReceiver.dataVersionSyncJob = dataVersionSyncJob;
    }

    /**
     * Assigns syncMembershipUseCase, which the receiver only touches in cancelAll.
     */
    public static void setMembershipSync(NetworkStateReceiver networkStateReceiver, SyncMembershipUseCase syncMembershipUseCase) {
        networkStateReceiver.syncMembershipUseCase = syncMembershipUseCase;
    }

    /**
     * Assigns backgroundSyncJob, the first step of startBackgroundSync.
     */
    public static void setOutdatedDataChecker(NetworkStateReceiver networkStateReceiver, BackgroundSyncJob backgroundSyncJob) {
        networkStateReceiver.backgroundSyncJob = backgroundSyncJob;
    }

    /**
     * Assigns loginTokenTask, whose observable loadLoginToken returns.
     */
    public static void setLoginTask(NetworkStateReceiver networkStateReceiver, LoginTokenTask loginTokenTask) {
        networkStateReceiver.loginTokenTask = loginTokenTask;
    }

    /**
     * Assigns passwordLoginInteractor, configured and built by loadOfflineLogin.
     */
    public static void setOfflineLoginTask(NetworkStateReceiver networkStateReceiver, PasswordLoginInteractor passwordLoginInteractor) {
        networkStateReceiver.passwordLoginInteractor = passwordLoginInteractor;
    }

    /**
     * Assigns loginTask, which onReceive runs for offline-login sessions.
     */
    public static void setOfflineLogin(NetworkStateReceiver networkStateReceiver, LoginTask loginTask) {
        networkStateReceiver.loginTask = loginTask;
    }

    /**
     * Assigns checkHostStatusUseCase, run one second after scheduleHostCheck.
     */
    public static void setHostSwitchTask(NetworkStateReceiver networkStateReceiver, CheckHostStatusUseCase checkHostStatusUseCase) {
        networkStateReceiver.checkHostStatusUseCase = checkHostStatusUseCase;
    }

    /**
     * Assigns configSyncInteractor, the five-hour throttled config sync keyed by configKey.
     */
    public static void setPendingSync(NetworkStateReceiver networkStateReceiver, ConfigSyncInteractor configSyncInteractor) {
        networkStateReceiver.configSyncInteractor = configSyncInteractor;
    }

    /**
     * Assigns pendingSyncInteractor, run in the same throttled group as the config sync.
     */
    public static void setPendingSyncTask(NetworkStateReceiver networkStateReceiver, PendingSyncInteractor pendingSyncInteractor) {
        networkStateReceiver.pendingSyncInteractor = pendingSyncInteractor;
    }

    /**
     * Assigns cashDrawerManager; the receiver only stops its monitor in cancelAll.
     */
    public static void setCacheTask(NetworkStateReceiver networkStateReceiver, CashDrawerManager cashDrawerManager) {
        networkStateReceiver.cashDrawerManager = cashDrawerManager;
    }

    /**
     * Assigns modifierManager; the receiver only stops its sync in cancelAll.
     */
    public static void setCacheManager(NetworkStateReceiver networkStateReceiver, ModifierManager modifierManager) {
        networkStateReceiver.modifierManager = modifierManager;
    }

    /**
     * Assigns tableManager; the receiver only stops its monitor in cancelAll.
     */
    public static void setPrinterTask(NetworkStateReceiver networkStateReceiver, TableManager tableManager) {
        networkStateReceiver.tableManager = tableManager;
    }

    /**
     * Assigns eventBus, which onReceive posts a CountEvent to on every accepted broadcast.
     */
    public static void setEventBus(NetworkStateReceiver networkStateReceiver, EventBus eventBus) {
        networkStateReceiver.eventBus = eventBus;
    }

    /**
     * Assigns subscriptionSyncUseCase, run after a successful re-login and by the hourly throttled
     * runnable.
     */
    public static void setForceUpdateTask(NetworkStateReceiver networkStateReceiver, SubscriptionSyncUseCase subscriptionSyncUseCase) {
        networkStateReceiver.subscriptionSyncUseCase = subscriptionSyncUseCase;
    }

    /**
     * Assigns freeTrialConfigInteractor, run last in the throttled config group.
     */
    public static void setConfigSync(NetworkStateReceiver networkStateReceiver, FreeTrialConfigInteractor freeTrialConfigInteractor) {
        networkStateReceiver.freeTrialConfigInteractor = freeTrialConfigInteractor;
    }

    /**
     * Assigns getDualScreenAdTask, run on each accepted connected broadcast.
     */
    public static void setDualScreenSync(NetworkStateReceiver networkStateReceiver, GetDualScreenAdTask getDualScreenAdTask) {
        networkStateReceiver.getDualScreenAdTask = getDualScreenAdTask;
    }

    /**
     * Assigns checkDualScreenTask, run just before the ad fetch on connected broadcasts.
     */
    public static void setDualScreenTask(NetworkStateReceiver networkStateReceiver, CheckDualScreenTask checkDualScreenTask) {
        networkStateReceiver.checkDualScreenTask = checkDualScreenTask;
    }
}
