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
 * delivered on the post-execution thread.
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

    /**
     * This hands back to buildUseCaseObservable and closes the cycle, so a subclass must override
     * at least one of the three.
     */
    protected Observable<T> createObservable() {
        return buildUseCaseObservable();
    }

    public Subscription execute(Subscriber<T> subscriber) {
        return execute(subscriber, false);
    }

    /**
     * With replace set, a run still going on this use case is dropped first: each caller that
     * passes it (a reloaded bill, the periodic sync jobs, a host's auto login) wants only the latest.
     */
    public Subscription execute(Subscriber<T> subscriber, boolean replace) {
        if (replace) {
            unsubscribe();
        }
        // Each call builds a fresh observable, so every execute starts its own run.
        Observable<T> observable = buildUseCaseObservable().subscribeOn(Schedulers.from(threadExecutor))
                .observeOn(postExecutionThread.getScheduler());
        Subscription subscription = observable.subscribe(subscriber);
        // Kept so that unsubscribe, or a later call with replace set, can stop it.
        subscriptions.add(subscription);
        return subscription;
    }

    public Subscription execute() {
        return execute(false);
    }

    public Subscription execute(boolean replace) {
        // Results are dropped; errors reach AppLogger through DefaultSubscriber.
        return execute(Subscribers.from(EMPTY_ACTION), replace);
    }

    public void unsubscribe() {
        // clear, rather than unsubscribe, keeps the composite usable, so later execute calls still
        // get tracked.
        subscriptions.clear();
    }
}
