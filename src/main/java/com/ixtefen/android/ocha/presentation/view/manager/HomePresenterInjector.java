/*
 * Static setters that fill HomePresenter's seven package-private use-case fields, one setter per
 * field, each only storing the given reference. All seven must be set before the presenter's
 * methods or destroy run, since those dereference the fields without a null check. A second call
 * to a setter replaces the earlier use case, which is not unsubscribed here.
 */
package com.ixtefen.android.ocha.presentation.view.manager;

import com.ixtefen.android.ocha.domain.interactor.config.sync.BadgeInteractor;
import com.ixtefen.android.ocha.domain.interactor.grid.LoadStagingMenuDataTask;
import com.ixtefen.android.ocha.domain.interactor.login.LoginTokenInteractor;
import com.ixtefen.android.ocha.domain.interactor.popnotification.usecase.OrderInteractor;
import com.ixtefen.android.ocha.domain.interactor.popnotification.usecase.OrderListInteractor;
import com.ixtefen.android.ocha.domain.interactor.setting.sync.BannerCheckInteractor;
import com.ixtefen.android.ocha.domain.interactor.shopsettings.SetShopLanguageInteractor;

public final class HomePresenterInjector {
    public static void setProfileUseCase(final HomePresenter instance, SetShopLanguageInteractor profileUseCase) {
        instance.profileUseCase = profileUseCase;
    }

    /**
     * checkAppVersion calls setCachedOnly(true) on the instance passed here before every run.
     */
    public static void setSessionUseCase(final HomePresenter instance, LoginTokenInteractor sessionUseCase) {
        instance.sessionUseCase = sessionUseCase;
    }

    public static void setGridUseCase(final HomePresenter instance, LoadStagingMenuDataTask gridUseCase) {
        instance.gridUseCase = gridUseCase;
    }

    public static void setNotificationUseCase(final HomePresenter instance, BannerCheckInteractor notificationUseCase) {
        instance.notificationUseCase = notificationUseCase;
    }

    public static void setPopNotificationUseCase(final HomePresenter instance, OrderInteractor popNotificationUseCase) {
        instance.popNotificationUseCase = popNotificationUseCase;
    }

    public static void setPopNotificationCountUseCase(final HomePresenter instance, OrderListInteractor popNotificationCountUseCase) {
        instance.popNotificationCountUseCase = popNotificationCountUseCase;
    }

    public static void setBadgeUseCase(final HomePresenter instance, BadgeInteractor badgeUseCase) {
        instance.badgeUseCase = badgeUseCase;
    }
}
