/*
 * Exposes PremiumRepository.loadSubscriptionInfo as a UseCase with no parameters. It emits the
 * chain's SubscriptionDetail as the repository supplies it.
 */
package com.ixtefen.android.ocha.domain.interactor.premium.usecase;

import com.ixtefen.android.ocha.domain.executor.BatchExecutor;
import com.ixtefen.android.ocha.domain.executor.PostExecutionThread;
import com.ixtefen.android.ocha.domain.interactor.UseCase;
import com.ixtefen.android.ocha.domain.interactor.premium.model.SubscriptionDetail;
import com.ixtefen.android.ocha.domain.interactor.premium.repository.PremiumRepository;

import rx.Observable;

/**
 * Loads the chain's premium subscription.
 */
public class LoadSubscriptionInfoTask extends UseCase<SubscriptionDetail> {
    private final PremiumRepository premiumRepository;

    public LoadSubscriptionInfoTask(PremiumRepository premiumRepository, BatchExecutor batchExecutor, PostExecutionThread postExecutionThread) {
        super(batchExecutor, postExecutionThread);
        this.premiumRepository = premiumRepository;
    }

    /**
     * Declared public, so other code can get the repository's observable directly rather than only
     * through the UseCase base.
     */
    @Override
    public Observable<SubscriptionDetail> buildUseCaseObservable() {
        return premiumRepository.loadSubscriptionInfo();
    }
}
