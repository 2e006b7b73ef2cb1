package com.ixtefen.android.ocha.presentation.helper;

import rx.Subscriber;

/*
 * For convenient use when we don't need all events
 *
 * */
public abstract class SimpleSubscriber<T> extends Subscriber<T> {

    @Override
    public void onCompleted() {
        // no-op
    }

    @Override
    public void onError(Throwable e) {
        // no-op
    }

    @Override
    public void onNext(T t) {
        // no-op
    }
}
