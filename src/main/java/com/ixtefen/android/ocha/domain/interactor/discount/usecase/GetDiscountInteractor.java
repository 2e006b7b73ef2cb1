/*
 * Use case that takes its id per call. execute(String, Subscriber) stores the id in a field and
 * then runs the inherited execute, and buildUseCaseObservable passes that field to
 * DiscountRepository.findById.
 */
package com.ixtefen.android.ocha.domain.interactor.discount.usecase;

import com.ixtefen.android.ocha.domain.executor.BatchExecutor;
import com.ixtefen.android.ocha.domain.executor.PostExecutionThread;
import com.ixtefen.android.ocha.domain.interactor.UseCase;
import com.ixtefen.android.ocha.domain.interactor.discount.model.Discount;
import com.ixtefen.android.ocha.domain.interactor.discount.repository.DiscountRepository;

import rx.Observable;
import rx.Subscriber;

/**
 * Loads one discount by its client id.
 */
public class GetDiscountInteractor extends UseCase<Discount> {
    private final DiscountRepository discountRepository;
    /**
     * Shared by every run of this instance. It holds the id from the latest execute(String,
     * Subscriber) and stays null if only the inherited execute(Subscriber) is ever called.
     */
    private String discountId;

    public GetDiscountInteractor(DiscountRepository discountRepository, BatchExecutor batchExecutor,
                                 PostExecutionThread postExecutionThread) {
        super(batchExecutor, postExecutionThread);
        this.discountRepository = discountRepository;
    }

    public void execute(String discountId, Subscriber subscriber) {
        // Stored first because buildUseCaseObservable reads this field instead of taking the id as
        // a parameter.
        this.discountId = discountId;
        execute(subscriber);
    }

    @Override
    protected Observable<Discount> buildUseCaseObservable() {
        return discountRepository.findById(discountId);
    }
}
