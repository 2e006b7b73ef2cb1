package com.ixtefen.android.ocha.domain.interactor;

import com.ixtefen.android.ocha.domain.executor.PostExecutionThread;

import java.util.concurrent.Executor;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.observers.Subscribers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * A unit of domain work: the observable it builds runs on the given executor and its results are
 * delivered on the post-execution thread (or, in background mode, stay on the executor).
 * Subclasses build the observable under one of three names; each default hands on to the next, so
 * overriding any one of them is enough.
 */
public abstract class UseCase<T> {

    /** Swallows every result and error; for fire-and-forget subscriptions. */
    public static final Observer<Object> EMPTY_ACTION = DefaultSubscriber.INSTANCE;
    public static final Observer<Object> DEFAULT_SUBSCRIBER = DefaultSubscriber.INSTANCE;

    protected final Executor threadExecutor;
    protected final PostExecutionThread postExecutionThread;
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    protected UseCase(Executor threadExecutor, PostExecutionThread postExecutionThread) {
        this.threadExecutor = threadExecutor;
        this.postExecutionThread = postExecutionThread;
    }

    protected Observable<T> buildUseCaseObservable() {
        return buildObservable();
    }

    protected Observable<T> buildObservable() {
        return createObservable();
    }

    protected Observable<T> createObservable() {
        return buildUseCaseObservable();
    }

    public Subscription execute(Subscriber<T> subscriber) {
        return execute(subscriber, false);
    }

    /**
     * In background mode the results are delivered on the executor instead of the
     * post-execution thread.
     */
    public Subscription execute(Subscriber<T> subscriber, boolean backgroundMode) {
        Observable<T> observable = buildUseCaseObservable().subscribeOn(Schedulers.from(threadExecutor));
        if (!backgroundMode) {
            observable = observable.observeOn(postExecutionThread.getScheduler());
        }
        Subscription subscription = observable.subscribe(subscriber);
        subscriptions.add(subscription);
        return subscription;
    }

    public Subscription execute() {
        return execute(false);
    }

    public Subscription execute(boolean backgroundMode) {
        return execute(Subscribers.from(EMPTY_ACTION), backgroundMode);
    }

    public void unsubscribe() {
        subscriptions.clear();
    }
}
