/*
 * Holds two plain factory methods with no state: one builds a GCache over the Application, the
 * other wraps a cache and a NotificationRequest in a PushTokenStore returned as an AppStateStore.
 */
package com.ixtefen.android.ocha.framework.di.modules;

import android.app.Application;

import com.ixtefen.android.ocha.domain.interactor.push.data.AppStateStore;
import com.ixtefen.android.ocha.framework.service.notification.NotificationRequest;
import com.ixtefen.android.ocha.framework.service.notification.store.PushTokenStore;
import com.ixtefen.android.ocha.framework.utils.gcache.GCache;

/**
 * App-wide framework objects: the disk cache and the push-token state kept in it.
 */
public class FrameworkModule {

    /**
     * Creates a new GCache on every call; sharing one cache must be arranged by the caller.
     */
    GCache provideGCache(Application application) {
        return new GCache(application);
    }

    /**
     * The store depends on the cache passed in, so the cache has to exist before this runs.
     */
    AppStateStore provideAppStateStore(GCache gCache, NotificationRequest notificationRequest) {
        return new PushTokenStore(gCache, notificationRequest);
    }
}
