/*
 * Merges the observables built by ServerSessionUpdate and FlowUpload into one stream and moves
 * delivery onto a scheduler built from the BatchExecutor. Each item is then logged and passed on
 * unchanged. The scheduler is created once in the constructor and shared by every subscription to
 * observe.
 */
package com.ixtefen.android.ocha.domain.interactor.cash.monitor;

import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.executor.BatchExecutor;
import com.ixtefen.android.ocha.domain.executor.PostExecutionThread;
import com.ixtefen.android.ocha.domain.interactor.BaseInteractor;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.task.CashSessionSync;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.task.FlowUpload;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.task.ServerSessionUpdate;
import com.ixtefen.android.ocha.domain.util.AppLogger;

public class CashMonitor extends BaseInteractor<Object> {


    private CashSessionSync session;
    private FlowUpload flowUpload;
    private ServerSessionUpdate serverSessionUpdate;

    private rx.Scheduler subscription;

    public CashMonitor(
            EventBus eventBus,
            BatchExecutor executor,
            CashSessionSync session,
            PostExecutionThread postExecutionThread,
            FlowUpload flowUpload,
            ServerSessionUpdate serverSessionUpdate
    ) {

        super(eventBus, executor, postExecutionThread);

        // Schedulers.from wraps the executor, so the logging map below runs on the executor's
        // threads rather than on whichever thread the sources emit from.
        subscription = rx.schedulers.Schedulers.from(executor);

        this.flowUpload = flowUpload;
        this.serverSessionUpdate = serverSessionUpdate;
        this.session = session;

    }

    /**
     * Merge subscribes to both sources together and emits items in arrival order, so flow and
     * session items can interleave. An error from either source ends the merged stream, and the
     * stream completes only after both sources complete.
     */
    @Override
    public rx.Observable<Object> observe() {
        // The results of serverSessionUpdate.execute() and flowUpload.buildObservable() are
        // combined, and each item passes through a logging map.
        return rx.Observable.merge(

                        serverSessionUpdate.buildObservable(),
                        flowUpload.buildObservable()
        ).observeOn(subscription).map(new rx.functions.Func1<Object, Object>() {
            @Override
            public Object call(Object o) {
                AppLogger.log(" CashMonitor receive flow list or server session ");
                return o;
            }
        });
    }
}
