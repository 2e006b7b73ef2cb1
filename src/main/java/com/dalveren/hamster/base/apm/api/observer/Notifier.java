/*
 * Broadcasts one value to listeners that are functions taking that value. notifyListeners hands
 * the inherited forEachListener a block that calls each listener with the same argument, in the
 * order the listeners were added.
 */
package com.dalveren.hamster.base.apm.api.observer;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class Notifier<T> extends Observable<Function1<? super T, ? extends Unit>> {
    public final void notifyListeners(final T arg) {
        forEachListener(new Function1<Function1<? super T, ? extends Unit>, Unit>() {
            @Override
            public Unit invoke(Function1<? super T, ? extends Unit> listener) {
                // A null entry in the list stops the walk here with an exception, and so does an
                // exception thrown by a listener, so later listeners are then not called.
                Intrinsics.checkNotNullParameter(listener, "it");
                listener.invoke(arg);
                return Unit.INSTANCE;
            }
        });
    }
}
