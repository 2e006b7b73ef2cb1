/*
 * Every public tracking entry point funnels into track, which stamps the time, assigns an id and
 * hands the same action to two trackers in turn. The logger also serves as ShopeeTracker's config,
 * supplying the device key set later and no A/B test signature.
 */
package com.ixtefen.android.ocha.framework.tracking;

import android.content.Context;

import com.dalveren.shopeetracker.ShopeeTracker;
import com.dalveren.shopeetracker.interfaces.ShopeeTrackerConfigInterface;
import com.dalveren.shopeetracker.model.UserActionV3;
import com.dalveren.tracking.UserActionTracker;
import com.ixtefen.android.ocha.domain.interactor.tracking.TrackingEvent;
import com.ixtefen.android.ocha.framework.analytics.AnalyticsEvent;

import java.util.concurrent.atomic.AtomicLong;

/**
 * The app's tracker: each event becomes an AnalyticsEvent inside a v3 user action, is placed in
 * the page path by UserActionTracker and recorded by ShopeeTracker.
 */
public final class ShopeeTrackingLogger implements TrackingLogger, StatsTrackingLogger, ShopeeTrackerConfigInterface {
    /**
     * Ids start at the construction time in milliseconds and grow by one per event, so the first
     * event gets that time plus 1. incrementAndGet keeps the increments atomic across threads.
     */
    private final AtomicLong nextId = new AtomicLong(System.currentTimeMillis());
    /**
     * volatile, so a key set on one thread is visible to getDeviceKey on any other. It stays null
     * until setDeviceKey is called.
     */
    private volatile String deviceKey;

    public ShopeeTrackingLogger(Context context) {
        // Registers this object as the tracker's config, passing the application context rather
        // than the given one.
        ShopeeTracker.getInstance().init(context.getApplicationContext(), this);
    }

    @Override
    public void setDeviceKey(String deviceKey) {
        this.deviceKey = deviceKey;
    }

    @Override
    public String getDeviceKey() {
        return deviceKey;
    }

    @Override
    public String getAbtestSignature() {
        return null;
    }

    @Override
    public void track(TrackingEvent event) {
        // An event without a time is stamped when it is tracked.
        long timestamp = event.getTimestamp() != 0 ? event.getTimestamp() : System.currentTimeMillis();
        // The id is taken before the action is built, so concurrent events get distinct ids,
        // though not necessarily in timestamp order.
        UserActionV3 action = UserActionV3.create(nextId.incrementAndGet(), new AnalyticsEvent(event), timestamp);
        // Locking the singleton makes concurrent track calls enter UserActionTracker one at a
        // time; ShopeeTracker is then called outside the lock.
        synchronized (UserActionTracker.INSTANCE) {
            UserActionTracker.INSTANCE.track(action);
        }
        ShopeeTracker.getInstance().sendUserAction(action);
    }

    @Override
    public void trackEvent(TrackingEvent trackingEvent) {
        track(trackingEvent);
    }

    @Override
    public void trackPage(String action, String pageType, String pageSection, String targetType) {
        // trackPage, both four-string overloads and trackEvent(TrackingEvent) only build or
        // forward a TrackingEvent to track, so they differ in name alone.
        track(new TrackingEvent(action, pageType, pageSection, targetType));
    }

    @Override
    public void trackEvent(String action, String pageType, String pageSection, String targetType) {
        track(new TrackingEvent(action, pageType, pageSection, targetType));
    }

    @Override
    public void logEvent(String action, String pageType, String pageSection, String targetType) {
        track(new TrackingEvent(action, pageType, pageSection, targetType));
    }
}
