package com.ixtefen.android.ocha.domain.interactor.push.data;

import com.ixtefen.android.ocha.domain.interactor.notification.PushTokenInfo;

import rx.Observable;

/**
 * Keeps this device's push token and whether it has been uploaded, and uploads it.
 */
public interface AppStateStore {
    PushTokenInfo getPushTokenInfo();

    boolean saveUploadedFlag(boolean flag);

    boolean saveGcmToken(String token);

    boolean isTokenUploaded();

    Observable<Boolean> uploadPushToken(PushTokenInfo pushTokenInfo);

    /** On logout the token counts as not uploaded, so the next login uploads it again. */
    default void setLoggedIn(boolean loggedIn) {
        // Logging in changes nothing here; only a logout touches the stored flag.
        if (!loggedIn) saveUploadedFlag(false);
    }
}
