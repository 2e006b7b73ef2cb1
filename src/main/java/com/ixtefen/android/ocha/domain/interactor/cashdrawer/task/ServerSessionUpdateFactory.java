/*
 * Builds ServerSessionUpdate use cases from injected providers in the Dagger factory style. create
 * wraps the five providers, and get delegates to createInstance. createInstance takes one value
 * from each provider per call and passes them to newInstance, which calls the protected
 * constructor, reachable from this package.
 */
package com.ixtefen.android.ocha.domain.interactor.cashdrawer.task;

import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.executor.BatchExecutor;
import com.ixtefen.android.ocha.domain.executor.PostExecutionThread;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.session.CashSessionRepository;
import com.ixtefen.android.ocha.domain.interactor.datastore.SettingDataStore;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ServerSessionUpdateFactory implements Factory<ServerSessionUpdate> {
	private final Provider<EventBus> busProvider;

	private final Provider<CashSessionRepository> cashSessionRepoProvider;

	/**
	 * Supplies the SettingDataStore, passed on as the constructor's sessionLoader argument.
	 */
	private final Provider<SettingDataStore> cashDrawerRepoProvider;


	/**
	 * Supplies the BatchExecutor; ServerSessionUpdate hands it to its base class and also wraps it
	 * as the scheduler for bus events.
	 */
	private final Provider<BatchExecutor> schedulerProvider;

	/**
	 * Supplies the PostExecutionThread, the constructor's last argument.
	 */
	private final Provider<PostExecutionThread> dbProvider;

	public ServerSessionUpdateFactory(Provider<EventBus> busProvider,
			Provider<CashSessionRepository> cashSessionRepoProvider,
											Provider<SettingDataStore> cashDrawerRepoProvider,
											Provider<BatchExecutor> schedulerProvider,
											Provider<PostExecutionThread> dbProvider) {
		this.busProvider = busProvider;
		this.cashSessionRepoProvider = cashSessionRepoProvider;
		this.cashDrawerRepoProvider = cashDrawerRepoProvider;
		this.schedulerProvider = schedulerProvider;
		this.dbProvider = dbProvider;
	}

	@Override
	public ServerSessionUpdate get() {
		return createInstance();
	}

	public ServerSessionUpdate createInstance() {
		// The values follow the constructor's order: bus, repository, SettingDataStore,
		// BatchExecutor, PostExecutionThread. A new ServerSessionUpdate is built on every call.
		return newInstance(busProvider.get(),
				cashSessionRepoProvider.get(),
				cashDrawerRepoProvider.get(),
				schedulerProvider.get(),
				dbProvider.get());
	}

	public static ServerSessionUpdateFactory create(Provider<EventBus> busProvider,
			Provider<CashSessionRepository> cashSessionRepoProvider,
														Provider<SettingDataStore> cashDrawerRepoProvider,
														Provider<BatchExecutor> schedulerProvider,
														Provider<PostExecutionThread> dbProvider) {
		return new ServerSessionUpdateFactory(busProvider,
				cashSessionRepoProvider,
				cashDrawerRepoProvider,
				schedulerProvider,
				dbProvider);
	}

	public static ServerSessionUpdate newInstance(EventBus communicator,
			CashSessionRepository cashSessionRepository,
												SettingDataStore sessionLoader,
												  BatchExecutor executor,
												  PostExecutionThread scheduler) {
		return new ServerSessionUpdate(communicator, cashSessionRepository, sessionLoader, executor, scheduler);
	}
}
