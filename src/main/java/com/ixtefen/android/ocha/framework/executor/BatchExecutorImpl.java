package com.ixtefen.android.ocha.framework.executor;

import com.ixtefen.android.ocha.domain.executor.BatchExecutor;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Background pool the use cases run on.
 */
public class BatchExecutorImpl implements BatchExecutor {
    /**
     * The queue is unbounded, so tasks beyond three wait in it and no extra threads start. At most
     * three tasks run at once, and tasks are never rejected.
     */
    private final ThreadPoolExecutor pool = new ThreadPoolExecutor(3, 5, 10, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());

    @Override
    public void execute(Runnable runnable) {
        pool.execute(runnable);
    }
}
