/*
 * Loads one extra fee record, typed as ItemAttribute, from ExtraFeeDataStore.queryById; the id is
 * stored first, and then the inherited execute runs the observable.
 */
package com.ixtefen.android.ocha.domain.interactor.itemattribute.load;

import com.ixtefen.android.ocha.domain.executor.BatchExecutor;
import com.ixtefen.android.ocha.domain.executor.PostExecutionThread;
import com.ixtefen.android.ocha.domain.interactor.UseCase;
import com.ixtefen.android.ocha.domain.interactor.itemattribute.model.ItemAttribute;
import com.ixtefen.android.ocha.domain.interactor.itemattribute.store.ExtraFeeDataStore;

import rx.Observable;
import rx.Subscriber;

/**
 * Loads one extra fee (surcharge) by its client id.
 */
public class LoadItemAttributeInteractor extends UseCase<ItemAttribute> {
    private final ExtraFeeDataStore extraFeeDataStore;
    private String itemAttributeId;

    public LoadItemAttributeInteractor(ExtraFeeDataStore extraFeeDataStore, BatchExecutor batchExecutor,
                                       PostExecutionThread postExecutionThread) {
        super(batchExecutor, postExecutionThread);
        this.extraFeeDataStore = extraFeeDataStore;
    }

    /**
     * The id must be set before executing because buildUseCaseObservable reads the field; the
     * plain execute(subscriber) reuses the last id, or null if none was set.
     */
    public void execute(String itemAttributeId, Subscriber subscriber) {
        this.itemAttributeId = itemAttributeId;
        execute(subscriber);
    }

    @Override
    protected Observable<ItemAttribute> buildUseCaseObservable() {
        // queryById returns a raw Observable, so the compiler does not check the ItemAttribute
        // element type here.
        return extraFeeDataStore.queryById(itemAttributeId);
    }
}
