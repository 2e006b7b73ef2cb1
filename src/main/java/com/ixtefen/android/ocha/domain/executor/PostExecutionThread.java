package com.ixtefen.android.ocha.domain.executor;

import rx.Scheduler;

/**
 * The thread a use case hands its results to (the UI thread in the app).
 */
public interface PostExecutionThread {
    /**
     * UseCase.execute uses this scheduler in observeOn to deliver results.
     */
    Scheduler getScheduler();
}
