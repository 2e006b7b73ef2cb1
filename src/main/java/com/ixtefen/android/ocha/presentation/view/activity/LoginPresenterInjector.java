/*
 * Static setters that fill LoginPresenter's package-private interactor fields from outside the
 * class, one setter per field. The setter names don't match the fields they fill, so go by the
 * assignment. All four must run before the presenter is used.
 */
package com.ixtefen.android.ocha.presentation.view.activity;

import com.ixtefen.android.ocha.domain.interactor.config.sync.HamsterConfigInteractor;
import com.ixtefen.android.ocha.domain.interactor.login.FreeTrialConfigInteractor;
import com.ixtefen.android.ocha.domain.interactor.login.TokenLoginRetryInteractor;
import com.ixtefen.android.ocha.domain.interactor.push.token.UploadPushTokenInteractor;

public final class LoginPresenterInjector {

    /**
     * Fills the interactor that login subscribes to.
     */
    public static void setLoginUseCase(LoginPresenter instance,
                                       TokenLoginRetryInteractor loginUseCase) {
        instance.tokenLoginRetryInteractor = loginUseCase;
    }

    /**
     * Fills the push-token uploader that login calls after a successful response.
     */
    public static void setTrackingUseCase(LoginPresenter instance,
                                          UploadPushTokenInteractor trackingUseCase) {
        instance.uploadPushTokenInteractor = trackingUseCase;
    }

    /**
     * Fills the interactor that stopTimer runs.
     */
    public static void setSyncUseCase(LoginPresenter instance,
                                      FreeTrialConfigInteractor syncUseCase) {
        instance.freeTrialConfigInteractor = syncUseCase;
    }

    /**
     * Fills the interactor that stopTracking runs.
     */
    public static void setCacheUseCase(LoginPresenter instance,
                                       HamsterConfigInteractor cacheUseCase) {
        instance.configSyncInteractor = cacheUseCase;
    }
}
