/*
 * Stops the host service and then closes the TCP link to the host through TcpConnectionTask. When
 * enabled, hostServiceHandler.stopHost runs with the forceStop flag; when disabled, that step is
 * skipped and counted as a success. After a successful stop, handleStopResult resets the shared
 * TcpConnectionTask, switches it to disconnect mode and returns its observable, whose result
 * becomes this task's result. take(1) keeps only the first value.
 */
package com.ixtefen.android.ocha.domain.interactor.slave.host;

import com.ixtefen.android.ocha.domain.executor.BatchExecutor;
import com.ixtefen.android.ocha.domain.executor.PostExecutionThread;
import com.ixtefen.android.ocha.domain.interactor.UseCase;
import com.ixtefen.android.ocha.domain.interactor.slave.repo.HostStopRepository;
import com.ixtefen.android.ocha.domain.util.AppLogger;

import kotlin.jvm.internal.Intrinsics;

import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * Task to stop connection to host as slave.
 */
public final class StopHostTask extends UseCase<Boolean> {

    private final HostStopRepository hostServiceHandler;
    private final TcpConnectionTask tcpConnectionTask;
    /**
     * Passed to stopHost on the next run; false until set.
     */
    private boolean forceStop;
    /**
     * Set to true in the constructor; false skips the service stop and goes straight to the
     * disconnect.
     */
    private boolean enabled;

    public StopHostTask(HostStopRepository hostServiceHandler,
                        TcpConnectionTask tcpConnectionTask,
                        BatchExecutor batchExecutor,
                        PostExecutionThread postExecutionThread) {
        super(batchExecutor, postExecutionThread);
        Intrinsics.checkNotNullParameter(hostServiceHandler, "hostServiceHandler");
        Intrinsics.checkNotNullParameter(tcpConnectionTask, "tcpConnectionTask");
        Intrinsics.checkNotNullParameter(batchExecutor, "batchExecutor");
        Intrinsics.checkNotNullParameter(postExecutionThread, "postExecutionThread");
        this.hostServiceHandler = hostServiceHandler;
        this.tcpConnectionTask = tcpConnectionTask;
        enabled = true;
    }

    public final void setForceStop(boolean forceStop) {
        this.forceStop = forceStop;
    }

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    protected Observable<Boolean> buildUseCaseObservable() {
        return stopHost();
    }

    /**
     * Stops the host service if enabled, then disconnects from the host.
     * @return the stop host result observable
     */
    public final Observable<Boolean> stopHost() {
        StopHostTask task = this;
        Observable<Boolean> observable;
        if (enabled) {
            observable = hostServiceHandler
                    .stopHost(forceStop)
                    .observeOn(Schedulers.io());
        } else {
            // When disabled, true stands in for a successful stop, so the disconnect still
            // happens.
            observable = Observable.just(Boolean.valueOf(true));
        }

        Observable<Boolean> limited = observable
                .flatMap(stopped -> handleStopResult(task, stopped))
                .take(1);

        Intrinsics.checkNotNullExpressionValue(limited, "hostService.flatMap {\n  \u2026      }\n        }.take(1)");
        return limited;
    }

    private static Observable handleStopResult(StopHostTask task, Boolean stopped) {
        Observable observable;

        Intrinsics.checkNotNullExpressionValue(stopped, "it");
        if (stopped.booleanValue()) {
            // reset puts connectRequested back to true, so setConnectRequested(false) has to come
            // after it or the task would connect instead.
            task.tcpConnectionTask.reset();
            task.tcpConnectionTask.setConnectRequested(false);
            observable = task.tcpConnectionTask.buildUseCaseObservable();
        } else {
            // On failure the TCP connection is left as it is and false is emitted.
            AppLogger.error("StopHostTask Failed.");
            observable = Observable.just(Boolean.valueOf(false));
        }
        return observable;
    }

}
