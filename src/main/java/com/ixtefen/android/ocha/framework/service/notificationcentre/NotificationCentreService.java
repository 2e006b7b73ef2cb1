/*
 * Retrofit interface with one POST that sends a cursor and a count and emits a NotificationPage
 * holding the notifications and a has_more flag.
 */
package com.ixtefen.android.ocha.framework.service.notificationcentre;

import retrofit2.http.Body;
import retrofit2.http.POST;
import rx.Observable;
import com.ixtefen.android.ocha.framework.service.notificationcentre.model.NotificationPage;
import com.ixtefen.android.ocha.framework.service.notificationcentre.model.NotificationsRequest;

/**
 * Retrofit endpoint for one page of the notification centre.
 */
public interface NotificationCentreService {
    @POST("/api/notification/list/")
    Observable<NotificationPage> getNotifications(@Body NotificationsRequest body);
}
