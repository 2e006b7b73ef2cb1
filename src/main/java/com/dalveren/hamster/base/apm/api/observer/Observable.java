/*
 * Keeps a list of listeners without duplicates and runs a block over each one. The list is a
 * CopyOnWriteArrayList created on first use through Kotlin's lazy, which is synchronized by
 * default, so addListener and forEachListener may run on different threads.
 */
package com.dalveren.hamster.base.apm.api.observer;

import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public class Observable<Listener> {
    private final Lazy listeners$delegate = LazyKt.lazy((Function0) () -> new CopyOnWriteArrayList<>());

    private final CopyOnWriteArrayList<Listener> getListeners() {
        return (CopyOnWriteArrayList) this.listeners$delegate.getValue();
    }

    public final void addListener(Listener listener) {
        // Uses equals, so adding the same listener twice leaves a single entry.
        getListeners().addIfAbsent(listener);
    }

    public final void forEachListener(Function1<? super Listener, Unit> block) {
        Intrinsics.checkNotNullParameter(block, "block");
        // Iterates a snapshot, so listeners added during the walk are not visited in this walk.
        for (Listener listener : getListeners()) {
            block.invoke(listener);
        }
    }
}
