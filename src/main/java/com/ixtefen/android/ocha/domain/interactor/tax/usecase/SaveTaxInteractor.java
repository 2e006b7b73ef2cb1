/*
 * Saves a Tax through TaxDataStore.saveTax and announces each emitted result on the event bus as a
 * ZoneEvent. The caller must set the Tax with setTax before the observable is built, because the
 * field is read only then. The post runs in doOnNext, before the downstream subscriber receives
 * the same value.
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

public class SaveTaxInteractor extends BaseInteractor<Tax> {

    private TaxDataStore taxDataStore;

    private Tax tax;

    public SaveTaxInteractor(BatchExecutor threadExecutor, PostExecutionThread postExecutionThread, TaxDataStore taxStore, EventBus eventBus) {
        super(eventBus, threadExecutor, postExecutionThread);
        this.taxDataStore = taxStore;
    }

    public void setTax(Tax tax) {
        this.tax = tax;
    }

    @Override
    protected Observable<Tax> buildUseCaseObservable() {
        // The event wraps the Tax emitted by the store, not the field passed in. No event is
        // posted if the save emits nothing or fails.
        return this.taxDataStore.saveTax(this.tax).doOnNext(new Action1<Tax>() {
            @Override
            public void call(Tax tax) {
                SaveTaxInteractor.this.getEventBus().post(new ZoneEvent(tax));
            }
        });
    }
}
