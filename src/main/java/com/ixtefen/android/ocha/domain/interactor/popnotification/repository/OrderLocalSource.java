package com.ixtefen.android.ocha.domain.interactor.popnotification.repository;

import com.ixtefen.android.ocha.framework.service.popnotification.model.PopNotification;

import java.util.List;

import rx.Observable;

/**
 * Pop notifications to show on the home screens, and their acknowledgement once shown.
 */
public interface OrderLocalSource {
    /**
     * Emits the notifications still to be shown. The element type is left open to implementations.
     */
    Observable<List<? extends PopNotification>> loadPopNotifications();

    /** Acknowledges the shown notification of the given type. */
    Observable<Boolean> uploadPopNotification(int notificationType);
}
