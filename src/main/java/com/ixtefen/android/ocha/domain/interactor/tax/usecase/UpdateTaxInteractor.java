/*
 * Updates an existing Tax through TaxDataStore.updateTax and posts a ZoneEvent carrying each
 * emitted result, following the same flow as the save use case. setTax must be called before the
 * observable is built, since the field is read only then.
 */
package com.ixtefen.android.ocha.domain.interactor.tax.usecase;

import com.ixtefen.android.ocha.domain.communication.event.ZoneEvent;
import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.executor.BatchExecutor;
import com.ixtefen.android.ocha.domain.executor.PostExecutionThread;
import com.ixtefen.android.ocha.domain.interactor.BaseInteractor;
import com.ixtefen.android.ocha.domain.interactor.tax.model.Tax;
import com.ixtefen.android.ocha.domain.interactor.tax.store.TaxDataStore;

import rx.Observable;
import rx.functions.Action1;

public class UpdateTaxInteractor extends BaseInteractor<Tax> {

    private Tax tax;

    private TaxDataStore taxDataStore;

    public UpdateTaxInteractor(BatchExecutor threadExecutor, PostExecutionThread postExecutionThread, TaxDataStore taxStore, EventBus eventBus) {
        super(eventBus, threadExecutor, postExecutionThread);
        this.taxDataStore = taxStore;
    }

    public void setTax(Tax tax) {
        this.tax = tax;
    }

    @Override
    protected Observable<Tax> buildUseCaseObservable() {
        // Save and update both post ZoneEvent, so a listener cannot tell from the event type which
        // operation produced it. Nothing is posted if the update fails or emits nothing.
        return this.taxDataStore.updateTax(this.tax).doOnNext(new Action1<Tax>() {
            @Override
            public void call(Tax tax) {
                UpdateTaxInteractor.this.getEventBus().post(new ZoneEvent(tax));
            }
        });
    }
}
