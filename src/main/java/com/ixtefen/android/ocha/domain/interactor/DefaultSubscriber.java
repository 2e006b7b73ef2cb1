package com.ixtefen.android.ocha.domain.interactor;

import com.ixtefen.android.ocha.domain.util.AppLogger;

import rx.Observer;

/**
 * Observer that ignores results and only logs errors; safe to reuse for any number of
 * subscriptions.
 */
public final class DefaultSubscriber implements Observer<Object> {
    /**
     * One shared, stateless instance serves every subscription.
     */
    public static final DefaultSubscriber INSTANCE = new DefaultSubscriber();

    private DefaultSubscriber() {
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        // Errors are logged and not rethrown, so a failed run ends quietly.
        AppLogger.e(e);
    }

    @Override
    public void onNext(Object o) {
    }
}
