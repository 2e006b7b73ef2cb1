package com.ixtefen.android.ocha.domain.interactor.config.sync;

import com.ixtefen.android.ocha.domain.executor.BatchExecutor;
import com.ixtefen.android.ocha.domain.executor.PostExecutionThread;
import com.ixtefen.android.ocha.domain.interactor.UseCase;
import com.ixtefen.android.ocha.domain.interactor.config.store.EnumConfigRepository;

import rx.Observable;

/**
 * Re-fetches every enum list from version 0 (after the enum protocol changed); emits whether
 * anything was merged.
 */
public class BadgeInteractor extends UseCase<Boolean> {
    /**
     * This is the same repository that PendingSyncInteractor uses. A forced refresh resets the
     * stored version that the incremental fetch also reads.
     */
    private final EnumConfigRepository enumConfigRepository;

    public BadgeInteractor(EnumConfigRepository enumConfigRepository, BatchExecutor batchExecutor,
                           PostExecutionThread postExecutionThread) {
        super(batchExecutor, postExecutionThread);
        this.enumConfigRepository = enumConfigRepository;
    }

    @Override
    protected Observable<Boolean> buildUseCaseObservable() {
        // Deferred, so the stored version is reset on the executor thread, not the caller's.
        return Observable.defer(enumConfigRepository::forceRefresh);
    }
}
