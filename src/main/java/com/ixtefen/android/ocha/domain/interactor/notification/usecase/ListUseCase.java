/*
 * Emits one page of notifications paired with a has-more flag. At build time it picks the
 * server-backed loadNotifications or the local queryNotifications by fetchRemote. cursor, limit
 * and fetchRemote must be set before execution; a null cursor asks for the first page.
 */
package com.ixtefen.android.ocha.domain.interactor.notification.usecase;

import com.ixtefen.android.ocha.domain.executor.BatchExecutor;
import com.ixtefen.android.ocha.domain.executor.PostExecutionThread;
import com.ixtefen.android.ocha.domain.interactor.UseCase;
import com.ixtefen.android.ocha.domain.interactor.notification.data.NotificationCentre;
import com.ixtefen.android.ocha.domain.interactor.notification.model.NotificationCursor;
import com.ixtefen.android.ocha.domain.pair.Pair2;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

/**
 * Loads a page of notifications after the cursor, from the server or from the local database.
 */
public class ListUseCase extends UseCase<Pair2<List<NotificationCursor>, Boolean>> {
    private final NotificationCentre notificationCentre;
    private NotificationCursor cursor;
    /**
     * Defaults to 0 if setLimit is never called; the centre receives that value unchanged.
     */
    private int limit;
    /**
     * Defaults to false, so without setFetchRemote the page is read from the local database.
     */
    private boolean fetchRemote;

    public ListUseCase(NotificationCentre notificationCentre, BatchExecutor batchExecutor, PostExecutionThread postExecutionThread) {
        super(batchExecutor, postExecutionThread);
        this.notificationCentre = notificationCentre;
    }

    public void setCursor(NotificationCursor cursor) {
        this.cursor = cursor;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setFetchRemote(boolean fetchRemote) {
        this.fetchRemote = fetchRemote;
    }

    /**
     * Forwards to the inherited execute with the background flag and returns the Subscription, so
     * the caller can unsubscribe.
     */
    public Subscription subscribe(Subscriber subscriber, boolean backgroundMode) {
        return execute(subscriber, backgroundMode);
    }

    @Override
    protected Observable<Pair2<List<NotificationCursor>, Boolean>> buildUseCaseObservable() {
        return fetchRemote ? notificationCentre.loadNotifications(cursor, limit)
                : notificationCentre.queryNotifications(cursor, limit);
    }
}
