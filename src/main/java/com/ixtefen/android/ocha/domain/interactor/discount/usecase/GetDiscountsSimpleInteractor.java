/*
 * Loads discounts from the repository, choosing the source by an offline flag passed to execute:
 * getDiscounts when offline, otherwise the inherited getAll.
 */
package com.ixtefen.android.ocha.domain.interactor.discount.usecase;

import com.ixtefen.android.ocha.domain.executor.BatchExecutor;
import com.ixtefen.android.ocha.domain.executor.PostExecutionThread;
import com.ixtefen.android.ocha.domain.interactor.UseCase;
import com.ixtefen.android.ocha.domain.interactor.discount.model.Discount;
import com.ixtefen.android.ocha.domain.interactor.discount.repository.DiscountRepository;

import java.util.List;

import rx.Observable;
import rx.Subscriber;

public class GetDiscountsSimpleInteractor extends UseCase<List<Discount>> {

    private DiscountRepository repository;
    /**
     * Persists after each execute(boolean, ...) call, so a later plain execute reuses the last
     * value.
     */
    private boolean offline = false;

    public GetDiscountsSimpleInteractor(DiscountRepository repository,
                                        BatchExecutor executor, PostExecutionThread postExecutionThread) {
        super(executor, postExecutionThread);

        this.repository = repository;
    }

    public void execute(boolean isOffline, Subscriber subscriber) {

        // Stored before delegating, because createObservable reads it when the use case builds its
        // stream.
        this.offline = isOffline;
        super.execute(subscriber);
    }

    @Override
    protected Observable<List<Discount>> createObservable() {

        if (offline) {
            return repository.getDiscounts();
        }

        return repository.getAll();
    }
}
