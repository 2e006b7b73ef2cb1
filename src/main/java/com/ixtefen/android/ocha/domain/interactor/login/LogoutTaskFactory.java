/*
 * Dagger factory for LogoutTask that builds each task in two steps. get passes the values of ten
 * providers to the constructor through newInstance, and then sets sessionCleaner through
 * LogoutTaskInjector, because the constructor has no parameter for it. The eleven providers are
 * held from construction and queried again on every get.
 */
package com.ixtefen.android.ocha.domain.interactor.login;

import com.ixtefen.android.ocha.domain.executor.BatchExecutor;
import com.ixtefen.android.ocha.domain.executor.PostExecutionThread;
import com.ixtefen.android.ocha.domain.interactor.chainstore.datastore.ChainStoreDataStore;
import com.ixtefen.android.ocha.domain.interactor.login.repository.LoginAuthInteractor;
import com.ixtefen.android.ocha.domain.interactor.login.repository.LoginCacheInteractor;
import com.ixtefen.android.ocha.domain.interactor.push.data.AppStateStore;
import com.ixtefen.android.ocha.domain.interactor.push.token.MembershipInteractor;
import com.ixtefen.android.ocha.domain.interactor.datastore.SettingDataStore;
import com.ixtefen.android.ocha.domain.interactor.slave.host.StopHostUseCase;
import com.ixtefen.android.ocha.domain.interactor.slave.host.TcpConnectionTask;
import com.ixtefen.android.ocha.domain.interactor.slave.repo.SlaveDataStore;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * A Dagger factory for LogoutTask.
 */
public final class LogoutTaskFactory implements Factory<LogoutTask> {
    private Provider<LoginCacheInteractor> loginTokenStoreProvider;

    private Provider<ChainStoreDataStore> chainstoreSwitcherProvider;

    private Provider<SettingDataStore> configStoreProvider;

    private Provider<AppStateStore> appStateProvider;

    private Provider<LoginAuthInteractor> loginRequestProvider;

    private Provider<TcpConnectionTask> slaveHostStoreProvider;

    private Provider<StopHostUseCase> slaveStateStoreProvider;

    private Provider<SlaveDataStore> slaveHostRepositoryProvider;

    private Provider<BatchExecutor> batchExecutorProvider;

    private Provider<PostExecutionThread> postExecutionProvider;

    /**
     * The only provider whose value is not passed to the constructor; get injects it after
     * construction.
     */
    private Provider<MembershipInteractor> sessionCleanerProvider;

    /**
     * The providers come in the same order as LogoutTask's constructor arguments, with
     * sessionCleanerProvider added last.
     */
    public LogoutTaskFactory(Provider<LoginCacheInteractor> loginTokenStoreProvider, Provider<ChainStoreDataStore> chainstoreSwitcherProvider, Provider<SettingDataStore> configStoreProvider
            , Provider<AppStateStore> appStateProvider, Provider<LoginAuthInteractor> loginRequestProvider, Provider<TcpConnectionTask> slaveHostStoreProvider, Provider<StopHostUseCase> slaveStateStoreProvider, Provider<SlaveDataStore> slaveHostRepositoryProvider, Provider<BatchExecutor> batchExecutorProvider
            , Provider<PostExecutionThread> postExecutionProvider, Provider<MembershipInteractor> sessionCleanerProvider) {
        this.loginTokenStoreProvider = loginTokenStoreProvider;
        this.chainstoreSwitcherProvider = chainstoreSwitcherProvider;
        this.configStoreProvider = configStoreProvider;
        this.appStateProvider = appStateProvider;
        this.loginRequestProvider = loginRequestProvider;
        this.slaveHostStoreProvider = slaveHostStoreProvider;
        this.slaveStateStoreProvider = slaveStateStoreProvider;
        this.slaveHostRepositoryProvider = slaveHostRepositoryProvider;
        this.batchExecutorProvider = batchExecutorProvider;
        this.postExecutionProvider = postExecutionProvider;
        this.sessionCleanerProvider = sessionCleanerProvider;
    }

    @Override
    public LogoutTask get() {

        // Each call asks every provider again and builds a new LogoutTask; the post-execution
        // thread fills the constructor's uiThread slot.
        LogoutTask instance = newInstance(loginTokenStoreProvider.get(), chainstoreSwitcherProvider.get(), configStoreProvider.get(), appStateProvider.get(), loginRequestProvider.get(), slaveHostStoreProvider.get(), slaveStateStoreProvider.get(), slaveHostRepositoryProvider.get(), batchExecutorProvider.get(), postExecutionProvider.get());
        // Must follow construction and come before any subscription, since buildLogoutFlow calls
        // sessionCleaner; skipping it leaves the field null.
        LogoutTaskInjector.injectSessionCleaner(instance, sessionCleanerProvider.get());

        // The returned task has kicked set to false until setKicked is called.
        return instance;
    }


    /**
     * Builds a task without sessionCleaner, so a caller using this directly must also call
     * LogoutTaskInjector.injectSessionCleaner before subscribing to the task's observable.
     */
    public static LogoutTask newInstance(LoginCacheInteractor loginTokenStore, ChainStoreDataStore chainstoreSwitcher, SettingDataStore configStore
            , AppStateStore appState, LoginAuthInteractor loginRequest, TcpConnectionTask slaveHostStore, StopHostUseCase slaveStateStore, SlaveDataStore slaveHostRepository, BatchExecutor batchExecutor
            , PostExecutionThread postExecutionThread) {
        return new LogoutTask(loginTokenStore, chainstoreSwitcher, configStore, appState, loginRequest, slaveHostStore, slaveStateStore, slaveHostRepository, batchExecutor, postExecutionThread);
    }
}
