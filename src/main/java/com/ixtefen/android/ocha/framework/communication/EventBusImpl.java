/*
 * Routes events through a single subject: post pushes an object in, each subscribe call filters
 * the stream by class and attaches the subscriber, optionally on given schedulers, and the
 * returned Subscription is what unsubscribe later ends. Events posted while nobody of that class
 * listens are dropped, as a PublishSubject keeps no history.
 */
package com.ixtefen.android.ocha.framework.communication;

import com.ixtefen.android.ocha.domain.communication.EventBus;

import rx.Scheduler;
import rx.Subscriber;
import rx.Subscription;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * Event bus over one serialized subject; subscribers receive the events of their class.
 */
public class EventBusImpl implements EventBus {
    /**
     * SerializedSubject makes onNext calls from several threads reach subscribers one at a time.
     */
    private final Subject<Object, Object> bus = new SerializedSubject<>(PublishSubject.create());

    @Override
    public void post(Object event) {
        bus.onNext(event);
    }

    @Override
    public <T> Subscription subscribe(Class<T> eventClass, Subscriber<? super T> subscriber) {
        // ofType lets instances of subclasses of eventClass through as well.
        return bus.ofType(eventClass).subscribe(subscriber);
    }

    @Override
    public <T> Subscription subscribe(Class<T> eventClass, Scheduler subscribeScheduler, Scheduler observeScheduler, Subscriber<? super T> subscriber) {
        return bus.ofType(eventClass).subscribeOn(subscribeScheduler).observeOn(observeScheduler).subscribe(subscriber);
    }

    @Override
    public void unsubscribe(Class<?> eventClass, Subscription subscription) {
        // A null subscription is ignored; ending the Subscription is what detaches the subscriber.
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }
}
