/*
 * Base presenter that keeps a reference to its view and collects use-case subscriptions so destroy
 * can cancel them together.
 */
package com.ixtefen.android.ocha.presentation.view.base;

import com.ixtefen.android.ocha.domain.interactor.UseCase;

import rx.Subscriber;
import rx.Subscription;

/**
 * <p/>
 * Presenter layer.
 */
public abstract class BasePresenter<V extends BaseView2> {

    // The view we control
    protected V view = null;

    /**
     * Subscriptions added by execute when unsubscribeOnStop is true; destroy cancels all of them.
     */
    private rx.subscriptions.CompositeSubscription subscriptions = new rx.subscriptions.CompositeSubscription();

    public BasePresenter(V view) {
        this.view = view;
    }

    protected <T> Subscription execute(UseCase<T> useCase, Subscriber<T> subscriber) {
        return execute(useCase, subscriber, true);
    }

    /**
     * A null subscriber means the use case never runs, and null is returned. A subscription is
     * collected only when unsubscribeOnStop is true; otherwise the caller has to cancel it.
     */
    protected Subscription execute(UseCase useCase, Subscriber subscriber, boolean unsubscribeOnStop) {
        Subscription subscriptions = null;

        if (subscriber != null) {
            subscriptions = useCase.execute(subscriber);
        }

        if (unsubscribeOnStop && subscriptions != null) {
            this.subscriptions.add(subscriptions);
        }

        return subscriptions;
    }

    public void onResume() {

    }

    public void onPause() {

    }

    /**
     * CompositeSubscription.clear unsubscribes everything it holds and can still take new
     * subscriptions afterwards, and then the onDestroy hook runs.
     */
    public void destroy() {
        subscriptions.clear();
        onDestroy();
    }

    public void onDestroy() {
    }
}
