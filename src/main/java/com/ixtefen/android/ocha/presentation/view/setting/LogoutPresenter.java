/*
 * Presenter for signing out. logout runs the logout task, and on its result cancels data sync,
 * clears the cookie session and sends the view to the chain-store screen or the splash screen,
 * depending on the returned state. Errors only show a toast and leave the screen as it is.
 */
package com.ixtefen.android.ocha.presentation.view.setting;

import com.franmontiel.persistentcookiejar.ClearableCookieJar;
import com.ixtefen.android.ocha.commonui.util.ErrorMessageMapper;
import com.ixtefen.android.ocha.domain.interactor.login.LogoutTask;
import com.ixtefen.android.ocha.domain.interactor.shopsettings.CheckSettingsTask;
import com.ixtefen.android.ocha.presentation.app.OchaManagerApp;
import com.ixtefen.android.ocha.presentation.helper.UiUtils;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;

import rx.Subscriber;

public class LogoutPresenter extends BasePresenter<LogoutView> {
    LogoutTask logoutTask;

    CheckSettingsTask cacheClearInteractor;

    ClearableCookieJar cookieJar;

    public LogoutPresenter(LogoutView view) {
        super(view);
    }

    @Override
    public void destroy() {
        super.destroy();
        logoutTask.unsubscribe();
        cacheClearInteractor.unsubscribe();
    }

    public void logout() {
        logoutTask.setKicked(false);
        logoutTask.execute(new Subscriber<LogoutTask.LogoutState>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // The error text comes from ErrorMessageMapper; no navigation or cleanup happens
                // on this path.
                UiUtils.showToast((CharSequence) ErrorMessageMapper.getErrorMessage(e));
            }

            @Override
            public void onNext(LogoutTask.LogoutState logoutState) {
                onLogoutResult(logoutState);
            }

            public void onLogoutResult(LogoutTask.LogoutState logoutState) {
                // Sync and cookies are cleared before navigating, for any state. A state other
                // than the two below gets this cleanup but no navigation.
                OchaManagerApp.getInstance().getDataSyncManager().cancelAll();
                cookieJar.clearSession();

                if (logoutState == LogoutTask.LogoutState.LOGOUT_TO_CHAINSTORE) {
                    view.navigateToChainstore();
                } else if (logoutState == LogoutTask.LogoutState.LOGOUT_TO_SPLASH) {
                    view.navigateToSplash();
                }

            }
        });
    }
}
