/*
 * Assigns a SettingSyncUseCase to the package-private notificationInteractor field of a
 * MyFirebaseMessagingService, so code outside the service can supply it.
 */
package com.ixtefen.android.ocha.presentation.service;

import com.ixtefen.android.ocha.domain.interactor.setting.sync.SettingSyncUseCase;

public final class MessagingServiceInjector {
    public static void inject(MyFirebaseMessagingService myFirebaseMessagingService, SettingSyncUseCase interactor) {
        myFirebaseMessagingService.notificationInteractor = interactor;
    }
}
