/*
 * Instance-ID service that gets its dependencies from the application component once it is
 * created.
 */
package com.ixtefen.android.ocha.presentation.service;

import com.ixtefen.android.ocha.domain.interactor.push.token.UploadPushTokenInteractor;
import com.ixtefen.android.ocha.presentation.app.OchaManagerApp;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {

    UploadPushTokenInteractor interactor;

    @Override
    public void onCreate() {
        super.onCreate();
        // The injection runs after super.onCreate and goes through the OchaManagerApp singleton,
        // so interactor stays null until this line has run.
        OchaManagerApp.getInstance().getAppComponent().injectFirebaseService(this);
    }
}
