package com.dalveren.hamster.base.task;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.k;
import kotlin.coroutines.a.a.h;
import kotlin.coroutines.i;
import kotlin.l;
import kotlin.r;

/**
 * One-shot gate: awaiters suspend until release, then resume with true; once released it stays
 * open.
 */
public final class Latch {
    /**
     * Volatile so the unlocked fast-path check sees a release made on another thread.
     */
    private volatile boolean released;
    private final ArrayList<kotlin.coroutines.d<Boolean>> waiters = new ArrayList<>();

    public final boolean isReleased() {
        return this.released;
    }

    /**
     * Suspends until release; returns true at once if the latch is already released.
     */
    public final Object await(kotlin.coroutines.d<? super Boolean> $completion) {
        Object result;
        i cont;
        i safe = cont = new i(kotlin.coroutines.intrinsics.a_2.a($completion));
        kotlin.coroutines.d waiter = (kotlin.coroutines.d) cont;
        awaitBlock:
        {
            if (!this.released) {
                synchronized (waiters) {
                    // Checked again under the lock so a release between the first check and the
                    // lock cannot leave this waiter stranded.
                    if (!this.released) {
                        waiters.add(waiter);
                        // Leaves the block without resuming; release will resume this waiter
                        // later.
                        break awaitBlock;
                    }
                    r unit = r.a;
                }
            }
            Boolean immediate = kotlin.coroutines.a.a.b_2.a(true);
            l.a_2 companion = l.a;
            result = l.f(immediate);
            // Already released, so resume right away with true.
            waiter.b(result);
        }
        Object outcome = safe.b();
        // When still suspended, records the suspension point for debug probes.
        if (outcome == kotlin.coroutines.intrinsics.a_2.a()) {
            h.c($completion);
        }
        return outcome;
    }

    /**
     * Opens the latch and resumes every queued waiter with true; calling it again resumes nobody
     * new.
     */
    public final void release() {
        List list;
        synchronized (this.waiters) {
            this.released = true;
            // Copies and clears under the lock, then resumes outside it so waiter code never runs
            // while the lock is held.
            list = k.e(this.waiters);
            this.waiters.clear();
            r unit = r.a;
        }
        for (kotlin.coroutines.d<Boolean> waiter : (List<kotlin.coroutines.d<Boolean>>) list) {
            Boolean value = true;
            l.a_2 companion = l.a;
            waiter.b(l.f(value));
        }
    }
}
