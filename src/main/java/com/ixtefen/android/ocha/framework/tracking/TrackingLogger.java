/*
 * Four calls: one takes a built TrackingEvent, two take the action and page strings, and
 * setDeviceKey sets the key that the tracker reports.
 */
package com.ixtefen.android.ocha.framework.tracking;

import com.ixtefen.android.ocha.domain.interactor.tracking.TrackingEvent;

/**
 * What screens call on the app's tracker (ShopeeTrackingLogger).
 */
public interface TrackingLogger {
    void track(TrackingEvent event);

    void trackEvent(String action, String pageType, String pageSection, String targetType);

    void logEvent(String action, String pageType, String pageSection, String targetType);

    void setDeviceKey(String deviceKey);
}
