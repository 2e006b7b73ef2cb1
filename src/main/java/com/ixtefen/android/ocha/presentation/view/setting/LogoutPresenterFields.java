/*
 * Static setters assign the three package-visible dependencies of a LogoutPresenter from outside
 * the instance. logout uses the task and the cookie jar, and destroy uses the task and the
 * cache-clear interactor, so each must be set before those calls.
 */
package com.ixtefen.android.ocha.presentation.view.setting;

import com.franmontiel.persistentcookiejar.ClearableCookieJar;
import com.ixtefen.android.ocha.domain.interactor.login.LogoutTask;
import com.ixtefen.android.ocha.domain.interactor.shopsettings.CheckSettingsTask;

public final class LogoutPresenterFields {
    public static void setLogoutTask(LogoutPresenter instance, LogoutTask logoutTask) {
        instance.logoutTask = logoutTask;
    }

    public static void setCacheClearInteractor(LogoutPresenter instance,
            CheckSettingsTask cacheClearInteractor) {
        instance.cacheClearInteractor = cacheClearInteractor;
    }

    public static void setCookieJar(LogoutPresenter instance, ClearableCookieJar cookieJar) {
        instance.cookieJar = cookieJar;
    }
}
