/*
 * Assigns each dependency straight into the matching package-private field of a HomePresenter, one
 * static setter per field. HomePresenter dereferences these fields without null checks, so each
 * must be set before the method that uses it runs, and destroy needs all seven interactors.
 */
package com.ixtefen.android.ocha.presentation.view.home;

import com.franmontiel.persistentcookiejar.ClearableCookieJar;
import com.ixtefen.android.ocha.domain.interactor.banner.action.LoadBannersInteractor;
import com.ixtefen.android.ocha.domain.interactor.login.LogoutTask;
import com.ixtefen.android.ocha.domain.interactor.shopsettings.LoadConfigWithNotifyTask;
import com.ixtefen.android.ocha.domain.interactor.shopsettings.LoadShopWithCategoriesInteractor;
import com.ixtefen.android.ocha.domain.interactor.stats.usecase.CurrentBillReportUseCase;
import com.ixtefen.android.ocha.domain.interactor.stats.usecase.HomeReportUseCase;
import com.ixtefen.android.ocha.domain.interactor.servertime.ServerTimeUseCase;

public final class HomePresenterInjector {
    /**
     * The sales-summary use case read by loadSalesSummary and unsubscribed in destroy.
     */
    public static void setSalesSummaryInteractor(HomePresenter homePresenter, CurrentBillReportUseCase currentBillReportUseCase) {
        homePresenter.salesSummaryInteractor = currentBillReportUseCase;
    }

    public static void setLogoutTask(HomePresenter homePresenter, LogoutTask logoutTask) {
        homePresenter.logoutTask = logoutTask;
    }

    /**
     * The cookie jar is used only by logout, which clears its session after a logout emission.
     */
    public static void setCookieJar(HomePresenter homePresenter, ClearableCookieJar clearableCookieJar) {
        homePresenter.cookieJar = clearableCookieJar;
    }

    public static void setShopProfileInteractor(HomePresenter homePresenter, LoadShopWithCategoriesInteractor loadShopWithCategoriesInteractor) {
        homePresenter.shopProfileInteractor = loadShopWithCategoriesInteractor;
    }

    public static void setReportInteractor(HomePresenter homePresenter, HomeReportUseCase homeReportUseCase) {
        homePresenter.reportInteractor = homeReportUseCase;
    }

    /**
     * The banner loader, stored in the field named categoryInteractor, is what loadCategories runs
     * to fetch and sort marketing banners.
     */
    public static void setCategoryInteractor(HomePresenter homePresenter, LoadBannersInteractor loadBannersInteractor) {
        homePresenter.categoryInteractor = loadBannersInteractor;
    }

    public static void setLastSyncInteractor(HomePresenter homePresenter, ServerTimeUseCase serverTimeUseCase) {
        homePresenter.lastSyncInteractor = serverTimeUseCase;
    }

    /**
     * The settings task feeding loadOpenBill, whose emissions can trigger a stats reload.
     */
    public static void setOpenBillInteractor(HomePresenter homePresenter, LoadConfigWithNotifyTask loadConfigWithNotifyTask) {
        homePresenter.openBillInteractor = loadConfigWithNotifyTask;
    }
}
