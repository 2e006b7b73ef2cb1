/*
 * Use case that emits the HamsterConfig produced by the repository fetch without changing it. The
 * constructor only hands the executor and the post-execution thread to UseCase.
 */
package com.ixtefen.android.ocha.domain.interactor.config.sync;

import com.ixtefen.android.ocha.domain.executor.BatchExecutor;
import com.ixtefen.android.ocha.domain.executor.PostExecutionThread;
import com.ixtefen.android.ocha.domain.interactor.UseCase;
import com.ixtefen.android.ocha.domain.interactor.config.model.HamsterConfig;
import com.ixtefen.android.ocha.domain.interactor.config.store.HamsterConfigRepository;

import rx.Observable;

/**
 * Fetches the Hamster (app performance monitoring) settings and lets the store keep them.
 */
public class HamsterConfigInteractor extends UseCase<HamsterConfig> {
    private final HamsterConfigRepository hamsterConfigRepository;

    public HamsterConfigInteractor(HamsterConfigRepository hamsterConfigRepository, BatchExecutor batchExecutor,
                                   PostExecutionThread postExecutionThread) {
        super(batchExecutor, postExecutionThread);
        this.hamsterConfigRepository = hamsterConfigRepository;
    }

    @Override
    protected Observable<HamsterConfig> buildUseCaseObservable() {
        // Called directly, not wrapped in Observable.defer as BadgeInteractor does, so any work
        // fetchHamsterConfig does before returning its Observable runs on the thread that builds
        // this one.
        return hamsterConfigRepository.fetchHamsterConfig();
    }
}
