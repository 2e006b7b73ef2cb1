/*
 * Acknowledges a shown pop notification by passing notificationType to
 * OrderLocalSource.uploadPopNotification and emitting its Boolean result. The type is read when
 * the observable is built.
 */
package com.ixtefen.android.ocha.domain.interactor.popnotification.usecase;

import com.ixtefen.android.ocha.domain.executor.BatchExecutor;
import com.ixtefen.android.ocha.domain.executor.PostExecutionThread;
import com.ixtefen.android.ocha.domain.interactor.UseCase;
import com.ixtefen.android.ocha.domain.interactor.popnotification.repository.OrderLocalSource;

import rx.Observable;

/**
 * Acknowledges a shown pop notification; the type must be set before execute.
 */
public class OrderListInteractor extends UseCase<Boolean> {
    private final OrderLocalSource source;
    /**
     * Defaults to 0 and is never reset here, so a later execution reuses the previous type unless
     * setNotificationType is called again.
     */
    private int notificationType;

    public OrderListInteractor(OrderLocalSource source, BatchExecutor batchExecutor, PostExecutionThread postExecutionThread) {
        super(batchExecutor, postExecutionThread);
        this.source = source;
    }

    public void setNotificationType(int notificationType) {
        this.notificationType = notificationType;
    }

    @Override
    protected Observable<Boolean> buildUseCaseObservable() {
        return source.uploadPopNotification(notificationType);
    }
}
