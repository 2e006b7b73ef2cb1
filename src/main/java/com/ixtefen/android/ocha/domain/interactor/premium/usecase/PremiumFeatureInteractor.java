/*
 * Sends one branch's SubscriptionUsage through PremiumRepository.updateSubscriptionUsage and emits
 * the usage the repository returns. setSubscriptionUsage must run before execution, because the
 * field is read when the observable is built. The field keeps its value for later executions.
 */
package com.ixtefen.android.ocha.domain.interactor.premium.usecase;

import com.ixtefen.android.ocha.domain.executor.BatchExecutor;
import com.ixtefen.android.ocha.domain.executor.PostExecutionThread;
import com.ixtefen.android.ocha.domain.interactor.UseCase;
import com.ixtefen.android.ocha.domain.interactor.premium.model.SubscriptionUsage;
import com.ixtefen.android.ocha.domain.interactor.premium.repository.PremiumRepository;

import rx.Observable;

/**
 * Sends a branch's premium seat usage; the usage must be set before execute.
 */
public class PremiumFeatureInteractor extends UseCase<SubscriptionUsage> {
    private final PremiumRepository premiumRepository;
    /**
     * Carries a shop id and a SubscriptionUsageStatus id; for example, status 2 marks that shop's
     * seat as REVOKED. Null until it is set.
     */
    private SubscriptionUsage subscriptionUsage;

    public PremiumFeatureInteractor(PremiumRepository premiumRepository, BatchExecutor batchExecutor, PostExecutionThread postExecutionThread) {
        super(batchExecutor, postExecutionThread);
        this.premiumRepository = premiumRepository;
    }

    public void setSubscriptionUsage(SubscriptionUsage subscriptionUsage) {
        this.subscriptionUsage = subscriptionUsage;
    }

    @Override
    protected Observable<SubscriptionUsage> buildUseCaseObservable() {
        return premiumRepository.updateSubscriptionUsage(subscriptionUsage);
    }
}
