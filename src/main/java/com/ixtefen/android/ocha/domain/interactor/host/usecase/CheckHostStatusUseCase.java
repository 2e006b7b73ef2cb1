/*
 * Use case that saves the host information held in its hostInfo field through HostInfoRepository
 * and emits the Boolean the save produces. Threading comes from the BatchExecutor and
 * PostExecutionThread handed to UseCase. Callers must assign hostInfo before the observable is
 * built, otherwise getHostInfo throws.
 */
package com.ixtefen.android.ocha.domain.interactor.host.usecase;

import com.ixtefen.android.ocha.domain.executor.BatchExecutor;
import com.ixtefen.android.ocha.domain.executor.PostExecutionThread;
import com.ixtefen.android.ocha.domain.interactor.UseCase;
import com.ixtefen.android.ocha.domain.interactor.host.model.HostInfo;
import com.ixtefen.android.ocha.domain.interactor.host.datastore.HostInfoRepository;

import kotlin.jvm.internal.Intrinsics;

import rx.Observable;

public final class CheckHostStatusUseCase extends UseCase<Boolean> {
    /**
     * Null at construction and set from outside, so it must be assigned before the use case runs.
     */
    public HostInfo hostInfo;
    private final HostInfoRepository hostInfoStore;

    @Override
    public Observable<Boolean> buildUseCaseObservable() {
        // hostInfo is read when the observable is built, so reassigning it afterwards does not
        // change what this observable saves.
        return this.hostInfoStore.saveHostInfo(getHostInfo());
    }

    public CheckHostStatusUseCase(HostInfoRepository hostInfoDataStore, BatchExecutor batchExecutor, PostExecutionThread postExecutionThread) {
        super(batchExecutor, postExecutionThread);
        // Each dependency is null-checked here, so a null argument fails at construction rather
        // than on first use.
        Intrinsics.checkNotNullParameter(hostInfoDataStore, "hostInfoDataStore");
        Intrinsics.checkNotNullParameter(batchExecutor, "batchExecutor");
        Intrinsics.checkNotNullParameter(postExecutionThread, "postExecutionThread");
        this.hostInfoStore = hostInfoDataStore;
    }

    public final HostInfo getHostInfo() {
        HostInfo hostInfo = this.hostInfo;
        if (hostInfo != null) {
            return hostInfo;
        }
        // hostInfo must be set before use; this reports the uninitialized property
        Intrinsics.throwUninitializedPropertyAccessException("hostInfo");
        // Never reached, because the call above always throws; the return only ends the method.
        return null;
    }
}
