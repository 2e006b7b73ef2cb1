/*
 * Builds one analytics record from a TrackingEvent. The page type, section, target, action and
 * notification go to the InfoV3 parent, and the constructor fills the other fields from session
 * state, the app version code and the server environment. The SerializedName keys fix the JSON
 * names Gson uses, so a Java field can be renamed freely but changing a key changes the payload.
 */
package com.ixtefen.android.ocha.framework.analytics;

import com.ixtefen.android.ocha.domain.util.SessionManager2;
import com.ixtefen.android.ocha.domain.interactor.tracking.TrackingEvent;
import com.ixtefen.android.ocha.framework.service.ServerUrlConfig;
import com.ixtefen.android.ocha.framework.utils.NetworkUtil;
import com.google.gson.annotations.SerializedName;
import com.dalveren.shopeetracker.model.InfoV3;

import kotlin.jvm.internal.Intrinsics;

public final class AnalyticsEvent extends InfoV3 {

    @SerializedName(value = "platform_implementation")
    private String platformImplementation;

    @SerializedName(value = "userid")
    private long userId;

    @SerializedName(value = "deviceid")
    private long deviceId;

    @SerializedName(value = "version")
    private String sdkVersion = "1.2.2";

    @SerializedName(value = "app_version")
    private int appVersion;

    @SerializedName(value = "platform")
    private String platform;

    @SerializedName(value = "event_id")
    private String eventId;

    @SerializedName(value = "country")
    private String country;

    /**
     * Copied from the TrackingEvent rather than read from the clock, so a record built late still
     * carries the time the event happened.
     */
    @SerializedName(value = "event_timestamp")
    private long eventTimestamp;

    public AnalyticsEvent(TrackingEvent eventInfo) {
        super(eventInfo.getPageType(), eventInfo.getPageSection(), eventInfo.getTargetType(), eventInfo.getAction(), 0, eventInfo.getNotification());
        // A new id is drawn for each instance, so building twice from one TrackingEvent gives two
        // different event ids.
        eventId = SessionManager2.generateId();
        userId = SessionManager2.getUserId();
        deviceId = SessionManager2.getDeviceId();
        platformImplementation = "android";
        appVersion = NetworkUtil.getVersionCode();
        platform = resolvePlatform();
        country = resolveCountry();
        eventTimestamp = eventInfo.getTimestamp();
    }

    private String resolvePlatform() {
        switch (ServerUrlConfig.environment) {
            // Environment values 4354 and 4355 report "other"; every other value falls through to
            // "android_app".
            case 4354:
            case 4355:
                return "other";
            default:
                return "android_app";
        }
    }

    private String resolveCountry() {
        // the region name is fixed to "thai" in this build
        if (Intrinsics.areEqual((Object) "thai", (Object) "vietnam")) return "vn";
        // Because the region is fixed, this is the only test that matches, so the method returns
        // "th".
        if (Intrinsics.areEqual((Object) "thai", (Object) "thai")) return "th";
        if (Intrinsics.areEqual((Object) "thai", (Object) "indo")) return "id";
        return "";
    }
}
