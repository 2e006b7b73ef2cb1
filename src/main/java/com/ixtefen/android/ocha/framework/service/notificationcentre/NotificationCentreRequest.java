/*
 * Requests one page of notification-centre entries: getNotifications copies the optional cursor's
 * delivery time and server id into a request parameter, adds the count and sends it through
 * NotificationCentreService, wrapping the Observable with
 * NetworkUtil.handleNetworkErrorsWithReauth.
 */
package com.ixtefen.android.ocha.framework.service.notificationcentre;

import rx.Observable;
import com.ixtefen.android.ocha.domain.interactor.notification.model.NotificationCursor;
import com.ixtefen.android.ocha.framework.service.notificationcentre.model.NotificationCursorParam;
import com.ixtefen.android.ocha.framework.service.notificationcentre.model.NotificationPage;
import com.ixtefen.android.ocha.framework.service.notificationcentre.model.NotificationsRequest;
import com.ixtefen.android.ocha.framework.utils.NetworkUtil;


public class NotificationCentreRequest {
    private NotificationCentreService service;

    public NotificationCentreRequest(NotificationCentreService service) {
        this.service = service;
    }

    public Observable<NotificationPage> getNotifications(NotificationCursor cursor, int count) {
        // A null cursor leaves the request's cursor null, so the request carries no position, only
        // the count.
        NotificationCursorParam notificationCursorParam = null;
        if (cursor != null) {
            notificationCursorParam = new NotificationCursorParam();
            notificationCursorParam.deliveryTime = cursor.deliveryTime;
            notificationCursorParam.serverId = cursor.serverId;
        }
        NotificationsRequest notificationsRequest = new NotificationsRequest();
        notificationsRequest.cursor = notificationCursorParam;
        // count is sent without a range check; zero or negative values reach the service
        // unchanged.
        notificationsRequest.count = count;
        return NetworkUtil.handleNetworkErrorsWithReauth(service.getNotifications(notificationsRequest));
    }
}
