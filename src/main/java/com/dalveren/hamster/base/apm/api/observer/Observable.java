package com.dalveren.hamster.base.apm.api.observer;

import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.b.b.k;
import kotlin.g;
import kotlin.h;
import kotlin.r;

/**
 * Holds listeners in a copy-on-write list, so iteration sees a fixed snapshot even if listeners
 * are added during a pass.
 */
public class Observable<Listener> {
    /**
     * The list is created lazily on first access.
     */
    private final g listeners$delegate = h.a((kotlin.b.a.a_2) () -> new CopyOnWriteArrayList<>());

    private final CopyOnWriteArrayList<Listener> getListeners() {
        return (CopyOnWriteArrayList) this.listeners$delegate.a();
    }

    public final void addListener(Listener listener) {
        // Adding the same listener twice has no effect, so each listener is notified once per
        // pass.
        getListeners().addIfAbsent(listener);
    }

    public final void forEachListener(kotlin.b.a.b_2<? super Listener, r> block) {
        k.d(block, "block");
        // Listeners run in the order they were added, on the caller's thread; an exception stops
        // the rest.
        for (Listener listener : getListeners()) {
            block.a(listener);
        }
    }
}
