/*
 * Reply that carries the notifications list under "notifications", alongside what it inherits from
 * BaseResponse. The list stays null when the JSON omits the key.
 */
package com.ixtefen.android.ocha.framework.service.popnotification.model;

import com.google.gson.annotations.SerializedName;
import java.util.List;
import com.ixtefen.android.ocha.domain.interactor.sync.BaseResponse;

public class PopNotificationResponse extends BaseResponse {
    @SerializedName("notifications")
    public List<PopNotification> notifications;
}
