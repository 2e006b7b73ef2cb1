/*
 * Wraps OrderLocalSource.loadPopNotifications as a UseCase, so the list can be run with the
 * supplied batch executor and post-execution thread. It holds no parameters, so every build issues
 * the same request. Nothing is filtered or changed here.
 */
package com.ixtefen.android.ocha.domain.interactor.popnotification.usecase;

import com.ixtefen.android.ocha.domain.executor.BatchExecutor;
import com.ixtefen.android.ocha.domain.executor.PostExecutionThread;
import com.ixtefen.android.ocha.domain.interactor.UseCase;
import com.ixtefen.android.ocha.domain.interactor.popnotification.repository.OrderLocalSource;
import com.ixtefen.android.ocha.framework.service.popnotification.model.PopNotification;

import java.util.List;

import rx.Observable;

/**
 * Loads the pop notifications to show.
 */
public class OrderInteractor extends UseCase<List<? extends PopNotification>> {
    private final OrderLocalSource source;

    public OrderInteractor(OrderLocalSource source, BatchExecutor batchExecutor, PostExecutionThread postExecutionThread) {
        super(batchExecutor, postExecutionThread);
        this.source = source;
    }

    @Override
    protected Observable<List<? extends PopNotification>> buildUseCaseObservable() {
        // The wildcard element type passes straight through; the source decides which
        // PopNotification subtypes subscribers get.
        return source.loadPopNotifications();
    }
}
