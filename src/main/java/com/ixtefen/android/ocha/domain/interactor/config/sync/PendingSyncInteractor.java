/*
 * Use case that returns the repository's incremental enum fetch as is. BadgeInteractor does the
 * full re-fetch from version 0 instead.
 */
package com.ixtefen.android.ocha.domain.interactor.config.sync;

import com.ixtefen.android.ocha.domain.executor.BatchExecutor;
import com.ixtefen.android.ocha.domain.executor.PostExecutionThread;
import com.ixtefen.android.ocha.domain.interactor.UseCase;
import com.ixtefen.android.ocha.domain.interactor.config.store.EnumConfigRepository;

import rx.Observable;

/**
 * Fetches the enum lists newer than the stored version; emits whether anything was merged.
 */
public class PendingSyncInteractor extends UseCase<Boolean> {
    private final EnumConfigRepository enumConfigRepository;

    public PendingSyncInteractor(EnumConfigRepository enumConfigRepository, BatchExecutor batchExecutor,
                                 PostExecutionThread postExecutionThread) {
        super(batchExecutor, postExecutionThread);
        this.enumConfigRepository = enumConfigRepository;
    }

    @Override
    protected Observable<Boolean> buildUseCaseObservable() {
        // Called directly rather than through Observable.defer, so any work fetchEnumConfig does
        // before returning its Observable runs on the thread that builds this one.
        return enumConfigRepository.fetchEnumConfig();
    }
}
