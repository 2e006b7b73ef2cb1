/*
 * Builds CashSessionSync use cases from injected providers in the Dagger factory style. create
 * wraps the providers, and get and createInstance take one value from each provider per call and
 * pass them to newInstance. newInstance calls the protected constructor, which it can reach
 * because it is in the same package.
 */
package com.ixtefen.android.ocha.domain.interactor.cashdrawer.task;

import com.ixtefen.android.ocha.domain.executor.BatchExecutor;
import com.ixtefen.android.ocha.domain.executor.PostExecutionThread;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.session.CashSessionRepository;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class CashSessionSyncFactory implements Factory<CashSessionSync> {
	private final Provider<CashSessionRepository> cashSessionRepoProvider;

	/**
	 * Supplies the BatchExecutor, passed as the constructor's executor argument.
	 */
	private final Provider<BatchExecutor> dbProvider;

	/**
	 * Supplies the PostExecutionThread, passed as the constructor's third argument.
	 */
	private final Provider<PostExecutionThread> schedulerProvider;

	public CashSessionSyncFactory(Provider<CashSessionRepository> cashSessionRepoProvider,
			Provider<BatchExecutor> dbProvider,
								  Provider<PostExecutionThread> schedulerProvider) {
		this.cashSessionRepoProvider = cashSessionRepoProvider;
		this.dbProvider = dbProvider;
		this.schedulerProvider = schedulerProvider;
	}

	@Override
	public CashSessionSync get() {
		return createInstance();
	}

	/**
	 * Each call asks every provider for a value and builds a new use case, so whether the
	 * dependencies are shared depends on the providers, not on this factory.
	 */
	public CashSessionSync createInstance() {
		return newInstance(cashSessionRepoProvider.get(),
				dbProvider.get(),
				schedulerProvider.get());
	}

	public static CashSessionSyncFactory create(Provider<CashSessionRepository> cashSessionRepoProvider,
			Provider<BatchExecutor> dbProvider,
												Provider<PostExecutionThread> schedulerProvider) {
		return new CashSessionSyncFactory(cashSessionRepoProvider,
				dbProvider,
				schedulerProvider);
	}

	public static CashSessionSync newInstance(CashSessionRepository cashSessionRepo, BatchExecutor executor, PostExecutionThread postExecutionThread) {
		return new CashSessionSync(cashSessionRepo, executor, postExecutionThread);
	}
}
