package com.dalveren.hamster.base.apm.api.observer;

import kotlin.b.a.b_2;
import kotlin.b.b.k;
import kotlin.r;

/**
 * Observable whose listeners are functions taking the notified value.
 */
public final class Notifier<T> extends Observable<b_2<? super T, ? extends r>> {
    /**
     * Calls every registered function with the same argument.
     */
    public final void notifyListeners(final T arg) {
        forEachListener(new b_2<b_2<? super T, ? extends r>, r>() {
            @Override
            public r a(b_2<? super T, ? extends r> listener) {
                k.d(listener, "it");
                listener.a(arg);
                return r.a;
            }
        });
    }
}
