/*
 * Builds an observable that, on each subscription, posts an IntEvent with the configured event
 * type to the event bus and then fails with the stored throwable, so it never emits an item.
 * Callers set the event type and throwable through the setters before subscribing. Both values are
 * read when the callable runs, not when buildObservable is called.
 */
package com.ixtefen.android.ocha.domain.interactor.login;

import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.communication.event.IntEvent;
import com.ixtefen.android.ocha.domain.executor.BatchExecutor;
import com.ixtefen.android.ocha.domain.executor.PostExecutionThread;
import com.ixtefen.android.ocha.domain.interactor.BaseInteractor;

import java.util.concurrent.Callable;

import rx.Observable;

public final class ErrorEventTask extends BaseInteractor<Object> {
    private int eventType;

    public Throwable throwable;

    public ErrorEventTask(EventBus eventBus, BatchExecutor batchExecutor, PostExecutionThread postExecutionThread) {
        super(eventBus, batchExecutor, postExecutionThread);
    }

    public final void setEventType(int eventType) {
        this.eventType = eventType;
    }

    public final void setThrowable(Throwable throwable) {
        this.throwable = throwable;
    }

    public final Throwable getThrowable() {
        return throwable;
    }

    @Override
    public Observable<Object> buildObservable() {
        final ErrorEventTask errorEventTask = this;
        Observable<Object> observable = Observable.fromCallable((Callable<Object>) () -> {
            getEventBus().post(new IntEvent(errorEventTask.eventType));
            // The outer throw only lets the lambda compile without a return value, because rethrow
            // does the throwing itself. A null throwable makes that throw raise a
            // NullPointerException instead.
            throw rethrow(errorEventTask.getThrowable());
        });
        return observable;
    }

    // throws any throwable unchecked, so it can leave the Callable unchanged
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
