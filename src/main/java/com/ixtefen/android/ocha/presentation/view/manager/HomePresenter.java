/*
 * Presenter behind the manager home screen that runs background use cases and forwards selected
 * results to HomeView. Pop notifications, the cached version check and the feature banner check
 * use Subscribers that call the view only on a matching result and otherwise stay quiet. Store
 * selection, grid refresh, language update and badge refresh run without a subscriber. The seven
 * use cases are package-private fields filled through HomePresenterInjector, and destroy
 * unsubscribes all of them.
 */
package com.ixtefen.android.ocha.presentation.view.manager;

import com.ixtefen.android.ocha.domain.interactor.config.sync.BadgeInteractor;
import com.ixtefen.android.ocha.domain.interactor.grid.LoadStagingMenuDataTask;
import com.ixtefen.android.ocha.domain.interactor.login.LoginTokenInteractor;
import com.ixtefen.android.ocha.domain.interactor.login.model.VersionUpdateInfo;
import com.ixtefen.android.ocha.domain.interactor.popnotification.usecase.OrderInteractor;
import com.ixtefen.android.ocha.domain.interactor.popnotification.usecase.OrderListInteractor;
import com.ixtefen.android.ocha.domain.interactor.setting.sync.BannerCheckInteractor;
import com.ixtefen.android.ocha.domain.interactor.shopsettings.SetShopLanguageInteractor;
import com.ixtefen.android.ocha.framework.service.ServerUrlConfig;
import com.ixtefen.android.ocha.framework.service.popnotification.model.PopNotification;
import com.ixtefen.android.ocha.framework.utils.AppLogger2;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;

import java.util.List;

import rx.Subscriber;

public class HomePresenter extends BasePresenter<HomeView> {

    SetShopLanguageInteractor profileUseCase;

    LoginTokenInteractor sessionUseCase;

    LoadStagingMenuDataTask gridUseCase;

    BannerCheckInteractor notificationUseCase;

    OrderInteractor popNotificationUseCase;

    OrderListInteractor popNotificationCountUseCase;

    BadgeInteractor badgeUseCase;

    public HomePresenter(HomeView view) {
        super(view);
    }

    /**
     * Shows each notification separately, in list order; a null or empty list produces no view
     * call, and an error is only logged.
     */
    public void loadPopNotifications() {

        popNotificationUseCase.execute(new Subscriber() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                AppLogger2.INSTANCE.error("[HomePresenter] -> load pop notification failed", e);
            }

            @Override
            public void onNext(Object o) {
                handleNotifications((List<? extends PopNotification>) o);
            }

            public void handleNotifications(List<? extends PopNotification> notificationList) {
                if (notificationList != null && notificationList.size() > 0) {

                    AppLogger2.INSTANCE.debug(
                            "[HomePresenter]",
                            "load pop notification, notification list size: %d",
                            notificationList.size()
                    );

                    for (PopNotification item : notificationList) {
                        view.showPopNotification(item);
                    }
                }
            }
        });
    }

    /**
     * The id is stored as the use case's notification type before executing, because execute takes
     * no argument; no result reaches the view.
     */
    public void selectStore(int popNotificationStoreId) {
        popNotificationCountUseCase.setNotificationType(popNotificationStoreId);
        popNotificationCountUseCase.execute();
    }

    public void refreshGrid() {
        gridUseCase.execute();
    }

    /**
     * Stores the language on the use case, then runs it without a subscriber, so its outcome is
     * not reported to the view.
     */
    public void updateProfile(String lang) {
        profileUseCase.addLanguage(lang);
        profileUseCase.execute();
    }

    /**
     * Checks the version saved by the last version fetch; no new fetch is made.
     */
    public void checkAppVersion() {
        sessionUseCase.setCachedOnly(true);
        sessionUseCase.execute(new Subscriber() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Object o) {
                handleVersionInfo((VersionUpdateInfo) o);
            }

            // Asks for an update only when the cached version is strictly newer than the running
            // build: 120 against 118 calls onUpdateRequired, while 118 against 118 or a null
            // result does nothing. Errors are ignored.
            private void handleVersionInfo(VersionUpdateInfo result) {
                if (result != null &&
                        result.versionNumber > ServerUrlConfig.appVersionNumber) {
                    view.onUpdateRequired(result);
                }
            }
        });
    }

    public void checkFeatureBanner() {
        notificationUseCase.execute(new Subscriber() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Object o) {
                handleFeatureBanner((Boolean) o);
            }

            // Only true opens the pop notifications; false does nothing, as does any error.
            private void handleFeatureBanner(Boolean hasShow) {
                if (hasShow) {
                    view.showPopNotifications();
                }
            }
        });
    }

    public void refreshBadges() {
        badgeUseCase.execute();
    }

    /**
     * Every use-case field is dereferenced here, so destroy must come after injection.
     */
    @Override
    public void destroy() {
        super.destroy();
        profileUseCase.unsubscribe();
        sessionUseCase.unsubscribe();
        gridUseCase.unsubscribe();
        notificationUseCase.unsubscribe();
        popNotificationUseCase.unsubscribe();
        popNotificationCountUseCase.unsubscribe();
        badgeUseCase.unsubscribe();
    }
}
