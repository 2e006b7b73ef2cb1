/*
 * Callback contract the presenter uses to deliver notification pages, with loading show and hide
 * coming from LoadableView.
 */
package com.ixtefen.android.ocha.presentation.view.notification;

import com.ixtefen.android.ocha.domain.interactor.notification.model.NotificationCursor;
import com.ixtefen.android.ocha.presentation.view.base.LoadableView;

import java.util.List;

public interface NotificationListView extends LoadableView {

    /**
     * Replaces the whole list; hasMore tells whether another page exists.
     */
    void showNotifications(List<NotificationCursor> list, boolean hasMore);

    void appendNotifications(List<NotificationCursor> list, boolean hasMore);

}
