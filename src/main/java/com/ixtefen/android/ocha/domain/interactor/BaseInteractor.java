package com.ixtefen.android.ocha.domain.interactor;

import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.executor.PostExecutionThread;

import java.util.concurrent.Executor;

import rx.Observable;

/**
 * A use case that also talks to the event bus. observe() is a fourth name for building the
 * observable and takes part in the same hand-on chain as the others.
 */
public abstract class BaseInteractor<T> extends UseCase<T> {
    private final EventBus eventBus;

    protected BaseInteractor(EventBus eventBus, Executor threadExecutor, PostExecutionThread postExecutionThread) {
        super(threadExecutor, postExecutionThread);
        this.eventBus = eventBus;
    }

    public EventBus getEventBus() {
        return eventBus;
    }

    /**
     * Each default only calls the next, so a subclass must still override at least one of the four
     * builders.
     */
    @Override
    protected Observable<T> createObservable() {
        return observe();
    }

    public Observable<T> observe() {
        return buildUseCaseObservable();
    }
}
