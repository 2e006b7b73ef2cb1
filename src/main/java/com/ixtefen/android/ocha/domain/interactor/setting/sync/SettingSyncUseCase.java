/*
 * Saves one NotificationCursor, set with setSetting, through NotificationCentre.saveNotifications
 * by wrapping it in a one-element list. The cursor is read when the observable is built, so
 * setSetting must come before start. The cursor stays set for later runs until it is replaced.
 */
package com.ixtefen.android.ocha.domain.interactor.setting.sync;

import com.ixtefen.android.ocha.domain.executor.BatchExecutor;
import com.ixtefen.android.ocha.domain.executor.PostExecutionThread;
import com.ixtefen.android.ocha.domain.interactor.UseCase;
import com.ixtefen.android.ocha.domain.interactor.notification.data.NotificationCentre;
import com.ixtefen.android.ocha.domain.interactor.notification.model.NotificationCursor;

import java.util.Collections;
import java.util.List;

import rx.Observable;

/**
 * Stores a notification received by push in the notification centre.
 */
public class SettingSyncUseCase extends UseCase<List<NotificationCursor>> {
    private final NotificationCentre notificationCentre;
    /**
     * Null until setSetting is called; a null value would be passed on as a one-element list
     * holding null, because singletonList accepts null.
     */
    private NotificationCursor setting;

    public SettingSyncUseCase(NotificationCentre notificationCentre, BatchExecutor batchExecutor, PostExecutionThread postExecutionThread) {
        super(batchExecutor, postExecutionThread);
        this.notificationCentre = notificationCentre;
    }

    public void setSetting(NotificationCursor setting) {
        this.setting = setting;
    }

    /** Runs in the background; the result is not observed. */
    public void start() {
        execute(true);
    }

    @Override
    protected Observable<List<NotificationCursor>> buildUseCaseObservable() {
        // singletonList gives an immutable list of size 1, so the centre cannot add to or remove
        // from it.
        return notificationCentre.saveNotifications(Collections.singletonList(setting));
    }
}
