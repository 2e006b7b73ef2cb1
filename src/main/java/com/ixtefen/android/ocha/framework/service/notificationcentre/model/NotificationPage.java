/*
 * One page of the notification centre: the BaseResponse fields, the notifications as
 * NotificationCursor objects and has_more, which Gson leaves false when absent.
 */
package com.ixtefen.android.ocha.framework.service.notificationcentre.model;

import com.google.gson.annotations.SerializedName;
import java.util.List;
import com.ixtefen.android.ocha.domain.interactor.notification.model.NotificationCursor;
import com.ixtefen.android.ocha.domain.interactor.sync.BaseResponse;

public class NotificationPage extends BaseResponse {
    @SerializedName("notifications")
    public List<NotificationCursor> notifications;
    @SerializedName("has_more")
    public boolean hasMore;
}
