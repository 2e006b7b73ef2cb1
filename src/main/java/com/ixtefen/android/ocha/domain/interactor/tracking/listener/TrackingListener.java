/*
 * Receives tracking calls, either as a ready TrackingEvent or as an action plus the three page
 * fields.
 */
package com.ixtefen.android.ocha.domain.interactor.tracking.listener;

import com.ixtefen.android.ocha.domain.interactor.tracking.TrackingEvent;

public interface TrackingListener {
	void trackEvent(TrackingEvent trackingEvent);

	void trackPage(String action, String pageType, String pageSection, String targetType);
}
