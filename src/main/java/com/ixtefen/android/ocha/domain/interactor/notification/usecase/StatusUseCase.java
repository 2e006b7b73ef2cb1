/*
 * Takes no parameters: each build asks the notification centre to mark every notification read and
 * emits the centre's Boolean result.
 */
package com.ixtefen.android.ocha.domain.interactor.notification.usecase;

import com.ixtefen.android.ocha.domain.executor.BatchExecutor;
import com.ixtefen.android.ocha.domain.executor.PostExecutionThread;
import com.ixtefen.android.ocha.domain.interactor.UseCase;
import com.ixtefen.android.ocha.domain.interactor.notification.data.NotificationCentre;

import rx.Observable;

/**
 * Marks every notification as read.
 */
public class StatusUseCase extends UseCase<Boolean> {
    private final NotificationCentre notificationCentre;

    public StatusUseCase(NotificationCentre notificationCentre, BatchExecutor batchExecutor, PostExecutionThread postExecutionThread) {
        super(batchExecutor, postExecutionThread);
        this.notificationCentre = notificationCentre;
    }

    @Override
    protected Observable<Boolean> buildUseCaseObservable() {
        return notificationCentre.markAllRead();
    }
}
