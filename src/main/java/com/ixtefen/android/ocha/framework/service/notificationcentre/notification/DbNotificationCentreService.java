/*
 * Serves the notification centre from a local greenDAO database and a remote request service.
 * loadNotifications asks the server for a page and falls back to queryNotifications when the page
 * is empty or the request fails. saveNotifications and markAllRead write rows. Unread state comes
 * from counting enabled, unread rows, and observeUnread follows that count with values pushed
 * through the event bus. A first-page query (null cursor) also triggers a purge of rows older than
 * 180 days, at most about once a day, whose run time is kept in lastClearTime and stored through
 * getLong/putLong.
 */
package com.ixtefen.android.ocha.framework.service.notificationcentre.notification;

import android.app.AlarmManager;

import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.communication.event.BooleanValueEvent;
import com.ixtefen.android.ocha.domain.interactor.notification.data.NotificationCentre;
import com.ixtefen.android.ocha.domain.interactor.notification.model.NotificationCursor;
import com.ixtefen.android.ocha.domain.pair.Pair2;
import com.ixtefen.android.ocha.domain.util.AppLogger;
import com.ixtefen.android.ocha.domain.util.EventSubscriber;
import com.ixtefen.android.ocha.domain.util.TimeUtils;
import com.ixtefen.android.ocha.framework.db.DBConverter;
import com.ixtefen.android.ocha.framework.db.DaoSession;
import com.ixtefen.android.ocha.framework.db.model.DBOcNotificationDao;
import com.ixtefen.android.ocha.framework.db.model.OcNotification;
import com.ixtefen.android.ocha.framework.service.base.LocalDataSync;
import com.ixtefen.android.ocha.framework.service.notificationcentre.NotificationCentreRequest;
import com.ixtefen.android.ocha.framework.service.notificationcentre.model.NotificationPage;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.greenrobot.greendao.query.QueryBuilder;

import rx.Emitter;
import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Cancellable;
import rx.functions.Func1;

public class DbNotificationCentreService extends LocalDataSync implements NotificationCentre {

    private NotificationCentreRequest notificationService;
    /**
     * Start-of-day millis of the last purge. 0 means it has not been read from storage yet, so
     * clearExpired loads the stored value first.
     */
    private long lastClearTime;

    public DbNotificationCentreService(DaoSession database,
                                       EventBus eventBus,
                                       NotificationCentreRequest notificationService) {
        super(database, eventBus);
        this.notificationService = notificationService;
    }

    @Override
    public boolean hasUnread() {
        // Only rows that are both enabled and not read count, so hasUnread is true as soon as one
        // such row exists.
        long unreadCount = database.queryBuilder(OcNotification.class)
                .where(DBOcNotificationDao.Properties.Enabled.eq(true), DBOcNotificationDao.Properties.IsRead.eq(false))
                .count();
        return unreadCount > 0;
    }

    @Override
    public Observable<Boolean> observeUnread() {
        // Emits the current unread state once, running the count query when subscribed.
        Observable<Boolean> source = Observable.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return hasUnread();
            }
        });

        // Relays every BooleanValueEvent from the bus. The payload is cast to Boolean, so any such
        // event must carry a Boolean. BUFFER keeps events a slow subscriber has not consumed yet.
        Observable<Boolean> change = Observable.create(new Action1<Emitter<Boolean>>() {
            @Override
            public void call(final Emitter<Boolean> emitter) {
                final Subscription subscription = eventBus.subscribe(BooleanValueEvent.class, new EventSubscriber() {
                    @Override
                    public void onNext(Object newEvent) {
                        BooleanValueEvent event = (BooleanValueEvent) newEvent;
                        emitter.onNext((Boolean) event.data);
                    }
                });

                // Removes the bus subscription when the downstream unsubscribes; otherwise the bus
                // listener would outlive the observable.
                emitter.setCancellation(new Cancellable() {
                    @Override
                    public void cancel() throws Exception {
                        eventBus.unsubscribe(BooleanValueEvent.class, subscription);
                    }
                });
            }
        }, Emitter.BackpressureMode.BUFFER);

        // concat emits the snapshot first and subscribes to the bus stream only after the count
        // has completed.
        return Observable.concat(source, change);
    }

    @Override
    public Observable<Pair2<List<NotificationCursor>, Boolean>> loadNotifications(final NotificationCursor cursor, final int limit) {
        return notificationService.getNotifications(cursor, limit)
                .flatMap(new Func1<NotificationPage, Observable<Pair2<List<NotificationCursor>, Boolean>>>() {
                    @Override
                    public Observable<Pair2<List<NotificationCursor>, Boolean>> call(NotificationPage page) {
                        // A null page, a null list or an empty list all count as no remote data,
                        // so the local database answers with the same cursor and limit.
                        if (page == null || page.notifications == null || page.notifications.isEmpty()) {
                            return queryNotifications(cursor, limit);
                        } else {
                            // The server's items are copied into a new list, and hasMore is taken
                            // from the page rather than computed.
                            List<NotificationCursor> notifications = new ArrayList<>(page.notifications.size());
                            for (NotificationCursor noti: page.notifications) {
                                notifications.add(noti);
                            }
                            return Observable.just(new Pair2<>(notifications, page.hasMore));
                        }
                    }
                })
                .onErrorResumeNext(new Func1<Throwable, Observable<Pair2<List<NotificationCursor>, Boolean>>>() {
                    // Any error from the request or from the flatMap above is replaced by the
                    // local query, so network failures reach callers as local results.
                    @Override
                    public Observable<Pair2<List<NotificationCursor>, Boolean>> call(Throwable throwable) {
                        return queryNotifications(cursor, limit);
                    }
                });
    }

    @Override
    public Observable<Pair2<List<NotificationCursor>, Boolean>> queryNotifications(final NotificationCursor cursor, final int limit) {
        if (cursor == null) {
            // when cursor is null, this means we are querying from the very beginning. Without
            // knowing the last page, we just clean up expired notifications here
            clearExpired();
        }
        // Newest first, at most limit rows, and only enabled ones.
        QueryBuilder<OcNotification> query = database.queryBuilder(OcNotification.class)
                .orderDesc(DBOcNotificationDao.Properties.DeliveryTime)
                .limit(limit)
                .where(DBOcNotificationDao.Properties.Enabled.eq(true));
        if (cursor != null) {
            // Keyset paging: only rows strictly older than the cursor are returned. For example, a
            // cursor at deliveryTime 1000 yields rows below 1000, so other rows that also have
            // 1000 are skipped.
            query = query.where(DBOcNotificationDao.Properties.DeliveryTime.lt(cursor.deliveryTime));
        }
        return query.rx()
                .list()
                .map(new Func1<List<OcNotification>, Pair2<List<NotificationCursor>, Boolean>>() {
                    @Override
                    public Pair2<List<NotificationCursor>, Boolean> call(List<OcNotification> res) {
                        if (res.isEmpty()) {
                            // An empty result ends paging with an empty list and false.
                            return new Pair2<List<NotificationCursor>, Boolean>(new ArrayList<NotificationCursor>(), false);
                        } else {
                            List<NotificationCursor> notifications = DBConverter.toList(res, true, DBConverter.notificationModelConverter);
                            // A full page is taken to mean more may exist. With limit 20 and
                            // exactly 20 rows left, this returns true, and the next call gets an
                            // empty list and false.
                            boolean hasMore = notifications.size() == limit;
                            return new Pair2<List<NotificationCursor>, Boolean>(notifications, hasMore);
                        }
                    }
                });
    }

    private void clearExpired() {
        try {
            // The stored time is read only on the first call in this instance.
            if (lastClearTime == 0L) {
                lastClearTime = getLong("DATA_VERSION_LAST_CLEAR_NOTIFICATION_DB");
            }
            // A value that is still 0 means no purge has ever run, so today's start is recorded
            // and deletion is skipped this time.
            if (lastClearTime == 0L) {
                lastClearTime = TimeUtils.getStartOfDayMillis();
                putLong("DATA_VERSION_LAST_CLEAR_NOTIFICATION_DB", lastClearTime);
            } else if (System.currentTimeMillis() - lastClearTime > AlarmManager.INTERVAL_DAY) {
                // The purge runs once more than a day has passed since the recorded start of day.
                // For example, last = midnight and now = 00:30 the next day gives 24.5 h > 24 h,
                // so the purge runs.
                lastClearTime = TimeUtils.getStartOfDayMillis();
                // notifications delivered more than 180 days ago are removed
                long expiredTransactions = System.currentTimeMillis() - 6 * AlarmManager.INTERVAL_DAY * 30;
                // The cutoff is now minus 6 × 30 days. Enabled and disabled rows delivered before
                // it are both deleted.
                QueryBuilder<OcNotification> query = database.queryBuilder(OcNotification.class)
                        .where(DBOcNotificationDao.Properties.DeliveryTime.lt(expiredTransactions));
                // Deletes in SQL without detaching entities already held in greenDAO's identity
                // scope.
                query.buildDelete().executeDeleteWithoutDetachingEntities();
                // The new time is stored only after the delete returns; lastClearTime in memory is
                // already updated by then.
                putLong("DATA_VERSION_LAST_CLEAR_NOTIFICATION_DB", lastClearTime);
            }
        } catch (Exception e) {
            // Failures are logged and swallowed, so the page query still runs.
            AppLogger.logError(e);
        }
    }

    @Override
    public Observable<List<NotificationCursor>> saveNotifications(final List<NotificationCursor> notifications) {
        // Deferred until subscription. Each cursor is converted to an entity, and
        // insertOrReplaceAll overwrites rows with the same key. The input list is returned
        // unchanged.
        return Observable.fromCallable(new Callable<List<NotificationCursor>>() {
            @Override
            public List<NotificationCursor> call() throws Exception {
                List<OcNotification> existingNotifications = DBConverter.toList(notifications, false, DBConverter.notificationConverter);
                database.insertOrReplaceAll(existingNotifications);
                return notifications;
            }
        });
    }

    @Override
    public Observable<Boolean> markAllRead() {
        return Observable.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Loads enabled unread rows, flags them read and writes them back with one
                // updateAll. It emits true even when the list is empty.
                List<OcNotification> list = database.queryBuilder(OcNotification.class)
                        .where(DBOcNotificationDao.Properties.Enabled.eq(true), DBOcNotificationDao.Properties.IsRead.eq(false))
                        .list();
                for (OcNotification noti : list) {
                    noti.setIsRead(true);
                }
                database.updateAll(list);
                return true;
            }
        });
    }
}
