package com.ixtefen.android.ocha.presentation.executor;

import com.ixtefen.android.ocha.domain.executor.PostExecutionThread;

import rx.Scheduler;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Results of use cases are delivered on the Android main thread.
 */
public class PostExecutionThreadImpl implements PostExecutionThread {
    @Override
    public Scheduler getScheduler() {
        // Work observed on this scheduler runs on the UI thread, so it must not block.
        return AndroidSchedulers.mainThread();
    }
}
