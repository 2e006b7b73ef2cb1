package com.ixtefen.android.ocha.domain.util;

import rx.Subscriber;

/**
 * Event bus subscriber that only handles onNext; completion and errors are ignored.
 */
public abstract class EventSubscriber extends Subscriber<Object> {
    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        AppLogger.error(e);
    }
}
