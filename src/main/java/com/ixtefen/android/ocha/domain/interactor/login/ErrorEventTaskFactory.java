/*
 * Dagger factory that builds ErrorEventTask instances from three providers: get asks each provider
 * for a value and hands them to newInstance, which calls the constructor. create wraps the
 * providers in a factory, and newInstance lets callers build a task from dependencies they already
 * hold.
 */
package com.ixtefen.android.ocha.domain.interactor.login;

import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.executor.BatchExecutor;
import com.ixtefen.android.ocha.domain.executor.PostExecutionThread;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ErrorEventTaskFactory implements Factory<ErrorEventTask> {
    private final Provider<EventBus> eventBusProvider;

    private final Provider<BatchExecutor> batchExecutorProvider;

    private final Provider<PostExecutionThread> postExecutionProvider;

    public ErrorEventTaskFactory(Provider<EventBus> eventBusProvider, Provider<BatchExecutor> batchExecutorProvider, Provider<PostExecutionThread> postExecutionProvider) {
        this.eventBusProvider = eventBusProvider;
        this.batchExecutorProvider = batchExecutorProvider;
        this.postExecutionProvider = postExecutionProvider;
    }

    @Override
    public ErrorEventTask get() {

        // Asks every provider on each call, so each get returns a new ErrorEventTask; whether the
        // dependencies are shared depends on the providers' scopes.
        return newInstance(eventBusProvider.get(), batchExecutorProvider.get(), postExecutionProvider.get());
    }


    public static ErrorEventTaskFactory create(Provider<EventBus> eventBusProvider, Provider<BatchExecutor> batchExecutorProvider, Provider<PostExecutionThread> postExecutionThreadProvider) {
        return new ErrorEventTaskFactory(eventBusProvider, batchExecutorProvider, postExecutionThreadProvider);
    }

    /**
     * No event type or throwable is set here; both keep their defaults until the setters run.
     */
    public static ErrorEventTask newInstance(EventBus eventBus, BatchExecutor batchExecutor, PostExecutionThread postExecutionThread) {
        return new ErrorEventTask(eventBus, batchExecutor, postExecutionThread);
    }
}
