/*
 * Stops the host through StopHostTask and can then overwrite the stored host info through
 * HostInfoRepository, emitting a Boolean result. The flags are set through the setters before the
 * observable is built. At build time they are copied into the task, and clearHostInfo is captured,
 * so setter calls made later only affect the next build. reset() turns clear-host-info and
 * force-stop back on and keep-alive off, the same state the constructor leaves.
 */
package com.ixtefen.android.ocha.domain.interactor.slave.host;

import com.ixtefen.android.ocha.domain.executor.BatchExecutor;
import com.ixtefen.android.ocha.domain.executor.PostExecutionThread;
import com.ixtefen.android.ocha.domain.interactor.UseCase;
import com.ixtefen.android.ocha.domain.interactor.host.datastore.HostInfoRepository;
import com.ixtefen.android.ocha.domain.interactor.host.model.HostInfo;

import kotlin.jvm.internal.Intrinsics;

import rx.Observable;
import rx.functions.Func1;

public final class StopHostUseCase extends UseCase<Boolean> {
    private final HostInfoRepository hostInfoStore;
    private final StopHostTask stopHostTask;
    /**
     * Starts true in the constructor and after reset(); the value in force when
     * buildUseCaseObservable runs decides whether host info is overwritten.
     */
    private boolean clearHostInfo;
    private boolean keepAlive;
    private boolean forceStop;

    public StopHostUseCase(HostInfoRepository hostInfoDataStore, StopHostTask stopHostTask,
            BatchExecutor batchExecutor, PostExecutionThread postExecutionThread) {
        super(batchExecutor, postExecutionThread);
        Intrinsics.checkNotNullParameter(hostInfoDataStore, "hostInfoDataStore");
        Intrinsics.checkNotNullParameter(stopHostTask, "stopHostTask");
        Intrinsics.checkNotNullParameter(batchExecutor, "batchExecutor");
        Intrinsics.checkNotNullParameter(postExecutionThread, "postExecutionThread");
        hostInfoStore = hostInfoDataStore;
        this.stopHostTask = stopHostTask;
        clearHostInfo = true;
        forceStop = true;
    }

    public final void setClearHostInfo(boolean clearHostInfo) {
        this.clearHostInfo = clearHostInfo;
    }

    public final void setKeepAlive(boolean keepAlive) {
        this.keepAlive = keepAlive;
    }

    public final void reset() {
        clearHostInfo = true;
        keepAlive = false;
        forceStop = true;
    }

    @Override
    public Observable<Boolean> buildUseCaseObservable() {
        // Captured into a local so the callback uses the value from build time, even if
        // setClearHostInfo is called before the stop result arrives.
        final boolean clearHostInfo = this.clearHostInfo;
        this.stopHostTask.setForceStop(this.keepAlive);
        this.stopHostTask.setEnabled(this.forceStop);
        final StopHostUseCase self = this;
        // concatMap feeds each Boolean from stopHost into clearHostInfoIfNeeded, in order, and
        // emits whatever observable that returns.
        Observable observable = this.stopHostTask.stopHost().concatMap((Func1) (new Func1<Boolean, Observable<Boolean>>() {
            public final Observable<Boolean> call(Boolean it) {
                return StopHostUseCase.clearHostInfoIfNeeded(clearHostInfo, self, it);
            }
        }));
        Intrinsics.checkNotNullExpressionValue(observable, "stopHostTask.buildStopHo…rvable.just(it)\n        }");
        return observable;
    }

    // After a successful stop, the stored host info is reset when requested.
    private static final Observable<Boolean> clearHostInfoIfNeeded(boolean clearHostInfo,
            StopHostUseCase useCase, Boolean it) {
        Intrinsics.checkNotNullParameter(useCase, "this$0");
        // Only clearHostInfo true together with a true stop result saves; clearHostInfo true with
        // a false result, or clearHostInfo false with either result, falls through and re-emits
        // the result unchanged.
        if (clearHostInfo) {
            // Throws if the stop emitted null, before the Boolean is unboxed in the next test.
            Intrinsics.checkNotNullExpressionValue(it, "it");
            if (it) {
                // Overwrites the stored host info with a new HostInfo built from fixed values; in
                // this branch the save observable's Boolean becomes the result, not the stop
                // result.
                return useCase.hostInfoStore.saveHostInfo(new HostInfo("", 0, 0, 0));
            }
        }

        Observable<Boolean> result = Observable.just(it);
        return result;
    }
}
