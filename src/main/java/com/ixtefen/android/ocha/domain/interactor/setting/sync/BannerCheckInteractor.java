/*
 * Emits one Boolean from NotificationCentre.hasUnread as a UseCase. The call is wrapped in
 * fromCallable, so it runs only when the observable is subscribed to, on the thread the
 * subscription runs on. It is made again on each execution rather than cached.
 */
package com.ixtefen.android.ocha.domain.interactor.setting.sync;

import com.ixtefen.android.ocha.domain.executor.BatchExecutor;
import com.ixtefen.android.ocha.domain.executor.PostExecutionThread;
import com.ixtefen.android.ocha.domain.interactor.UseCase;
import com.ixtefen.android.ocha.domain.interactor.notification.data.NotificationCentre;

import java.util.concurrent.Callable;

import rx.Observable;

/**
 * Emits whether the notification centre has unread notifications, for the home screen badge.
 */
public class BannerCheckInteractor extends UseCase<Boolean> {
    private final NotificationCentre notificationCentre;

    public BannerCheckInteractor(NotificationCentre notificationCentre, BatchExecutor batchExecutor, PostExecutionThread postExecutionThread) {
        super(batchExecutor, postExecutionThread);
        this.notificationCentre = notificationCentre;
    }

    @Override
    protected Observable<Boolean> buildUseCaseObservable() {
        // If hasUnread throws, the exception reaches the subscriber through onError instead of
        // escaping from the build.
        return Observable.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return notificationCentre.hasUnread();
            }
        });
    }
}
