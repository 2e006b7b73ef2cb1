package com.ixtefen.android.ocha.domain.interactor.notification.data;

import com.ixtefen.android.ocha.domain.interactor.notification.model.NotificationCursor;
import com.ixtefen.android.ocha.domain.pair.Pair2;

import java.util.List;

import rx.Observable;

/**
 * The notification centre: notifications stored locally and fetched from the server, and their
 * read state.
 */
public interface NotificationCentre {
    /**
     * Answers right away; observeUnread gives the same state as an observable.
     */
    boolean hasUnread();

    Observable<Boolean> observeUnread();

    /** Fetches the page after the cursor (first page for null) from the server and stores it. */
    Observable<Pair2<List<NotificationCursor>, Boolean>> loadNotifications(NotificationCursor cursor, int limit);

    /** Reads the page after the cursor from the local database; second is whether more follow. */
    Observable<Pair2<List<NotificationCursor>, Boolean>> queryNotifications(NotificationCursor cursor, int limit);

    /**
     * Emits the notifications after they are stored.
     */
    Observable<List<NotificationCursor>> saveNotifications(List<NotificationCursor> notifications);

    Observable<Boolean> markAllRead();
}
