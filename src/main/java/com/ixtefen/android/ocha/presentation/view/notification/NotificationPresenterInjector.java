/*
 * Static setters that fill the presenter's package-visible use case fields; both must run before
 * refresh or loadMore, which call into them.
 */
package com.ixtefen.android.ocha.presentation.view.notification;

import com.ixtefen.android.ocha.domain.interactor.notification.usecase.ListUseCase;
import com.ixtefen.android.ocha.domain.interactor.notification.usecase.StatusUseCase;

public final class NotificationPresenterInjector {

    public static void setListUseCase(NotificationCentrePresenter notificationCentrePresenter, ListUseCase listUseCase) {
        notificationCentrePresenter.listUseCase=listUseCase;
    }

    public static void setStatusUseCase(NotificationCentrePresenter notificationCentrePresenter, StatusUseCase statusUseCase) {
        notificationCentrePresenter.statusUseCase=statusUseCase;
    }

}
