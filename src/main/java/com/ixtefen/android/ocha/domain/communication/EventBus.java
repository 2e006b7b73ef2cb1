package com.ixtefen.android.ocha.domain.communication;

import rx.Scheduler;
import rx.Subscriber;
import rx.Subscription;

/**
 * App-wide event bus: each posted event goes to the subscribers registered for its class.
 */
public interface EventBus {
    void post(Object event);

    <T> Subscription subscribe(Class<T> eventClass, Subscriber<? super T> subscriber);

    /** Subscribes on subscribeScheduler and delivers the events on observeScheduler. */
    <T> Subscription subscribe(Class<T> eventClass, Scheduler subscribeScheduler, Scheduler observeScheduler, Subscriber<? super T> subscriber);

    /**
     * Pass the event class that the subscription was made for.
     */
    void unsubscribe(Class<?> eventClass, Subscription subscription);
}
