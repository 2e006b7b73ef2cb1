/*
 * Loads pop notifications through the remote source, remembers the last list, and acknowledges one
 * from that list by sending its shop id, merchant id and version.
 */
package com.ixtefen.android.ocha.framework.service.popnotification;

import com.ixtefen.android.ocha.domain.interactor.popnotification.repository.OrderLocalSource;
import com.ixtefen.android.ocha.domain.interactor.popnotification.repository.OrderRemoteSource;
import com.ixtefen.android.ocha.framework.service.popnotification.model.PopNotification;

import java.util.Collections;
import java.util.List;

import rx.Observable;

/**
 * Pop notifications from the server. The last loaded list is kept so an acknowledgement can send
 * the ids and version of the notification shown.
 */
public class PopNotificationInteractorImpl implements OrderLocalSource {
    private final OrderRemoteSource remoteSource;
    /**
     * Volatile so a list set by a load is seen by an upload on another thread; it starts empty, so
     * an upload before any load emits false.
     */
    private volatile List<PopNotification> lastLoaded = Collections.emptyList();

    public PopNotificationInteractorImpl(OrderRemoteSource remoteSource) {
        this.remoteSource = remoteSource;
    }

    @Override
    public Observable<List<? extends PopNotification>> loadPopNotifications() {
        return remoteSource.getPopNotifications().map(response -> {
            // A null reply or null list becomes an empty list, which also drops any earlier
            // remembered notifications.
            List<PopNotification> list = response == null || response.notifications == null
                    ? Collections.<PopNotification>emptyList() : response.notifications;
            lastLoaded = list;
            return list;
        });
    }

    @Override
    public Observable<Boolean> uploadPopNotification(int notificationType) {
        // Picks the first remembered notification whose id equals the given type; the ack reply is
        // mapped to true, while ack errors still reach the subscriber.
        for (PopNotification notification : lastLoaded) {
            if (notification.getId() == notificationType) {
                return remoteSource.uploadPopNotificationAck(notification.shopId, notification.merchantId, notification.version)
                        .map(result -> Boolean.TRUE);
            }
        }
        return Observable.just(Boolean.FALSE);
    }
}
