/*
 * Builds FlowUpload use cases from injected providers in the Dagger factory style. create wraps
 * four providers, and get delegates to createInstance. createInstance takes one value from each
 * provider and hands them to newInstance in constructor order.
 */
package com.ixtefen.android.ocha.domain.interactor.cashdrawer.task;

import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.executor.DomainRepository;
import com.ixtefen.android.ocha.domain.executor.PostExecutionThread;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.session.CashSessionRepository;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class FlowUploadFactory implements Factory<FlowUpload> {



	private final Provider<CashSessionRepository> cashSessionRepoProvider;
	private final Provider<EventBus> busProvider;


	/**
	 * Supplies the DomainRepository, which FlowUpload passes to its base class and also wraps as
	 * its event scheduler.
	 */
	private final Provider<DomainRepository> schedulerProvider;

	/**
	 * Supplies the PostExecutionThread, the constructor's last argument.
	 */
	private final Provider<PostExecutionThread> dbProvider;

	public FlowUploadFactory(Provider<CashSessionRepository> cashSessionRepoProvider,
			Provider<EventBus> busProvider,
							 Provider<DomainRepository> schedulerProvider,
							 Provider<PostExecutionThread> dbProvider) {
		this.cashSessionRepoProvider = cashSessionRepoProvider;
		this.busProvider = busProvider;
		this.schedulerProvider = schedulerProvider;
		this.dbProvider = dbProvider;
	}

	@Override
	public FlowUpload get() {
		return createInstance();
	}

	/**
	 * The values go in the order repository, bus, DomainRepository, PostExecutionThread, matching
	 * FlowUpload's constructor parameters one for one.
	 */
	public FlowUpload createInstance() {
		return newInstance(cashSessionRepoProvider.get(),
				busProvider.get(),
						schedulerProvider.get(),
						dbProvider.get());
	}

	public static FlowUploadFactory create(Provider<CashSessionRepository> cashSessionRepoProvider,
			Provider<EventBus> busProvider,
										   Provider<DomainRepository> schedulerProvider,
										   Provider<PostExecutionThread> dbProvider) {
		return new FlowUploadFactory(cashSessionRepoProvider,
				busProvider,
				schedulerProvider,
				dbProvider);
	}

	/**
	 * Lives in the same package as FlowUpload, so it can reach the protected constructor.
	 */
	public static FlowUpload newInstance(CashSessionRepository cashSessionRepo, EventBus communicator, DomainRepository domainRepository, PostExecutionThread postExecutionThread) {
		return new FlowUpload(cashSessionRepo,  communicator, domainRepository, postExecutionThread);
	}
}
