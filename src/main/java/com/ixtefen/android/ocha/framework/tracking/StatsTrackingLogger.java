package com.ixtefen.android.ocha.framework.tracking;

import com.ixtefen.android.ocha.domain.interactor.tracking.listener.TrackingListener;

/**
 * The app's tracker (ShopeeTrackingLogger) as page statistics see it.
 */
public interface StatsTrackingLogger extends TrackingListener {
}
