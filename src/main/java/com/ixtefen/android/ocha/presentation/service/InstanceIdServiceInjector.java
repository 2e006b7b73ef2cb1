/*
 * Assigns an UploadPushTokenInteractor to the package-private field of a
 * MyFirebaseInstanceIDService, so code outside the service can set its dependency.
 */
package com.ixtefen.android.ocha.presentation.service;

import com.ixtefen.android.ocha.domain.interactor.push.token.UploadPushTokenInteractor;

public final class InstanceIdServiceInjector {
    public static void inject(MyFirebaseInstanceIDService myFirebaseInstanceIDService, UploadPushTokenInteractor interactor) {
        myFirebaseInstanceIDService.interactor = interactor;
    }
}
