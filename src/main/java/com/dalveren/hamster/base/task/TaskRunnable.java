/*
 * Adapts a Runnable to the thread pool's Task interface: onDoTask runs it on the calling thread
 * and returns Unit as its result.
 */
package com.dalveren.hamster.base.task;

import com.dalveren.threadpool.task.Task;

import kotlin.Unit;

final class TaskRunnable<T> implements Task<Object> {
    final Runnable runnable;

    TaskRunnable(Runnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public Object onDoTask() {
        run();
        return Unit.INSTANCE;
    }

    public final void run() {
        this.runnable.run();
    }
}
