/*
 * Keeps the device's push token and an uploaded flag in a GCache as raw bytes, assembles the
 * registration payload from that token plus session and device details, and uploads it through
 * NotificationRequest. Each cache read and write catches and logs its exceptions, so callers see
 * defaults (empty token, not uploaded) rather than errors. The upload Observable never sets the
 * flag itself; it changes only through saveUploadedFlag.
 */
package com.ixtefen.android.ocha.framework.service.notification.store;

import timber.log.Timber;
import rx.Observable;
import com.ixtefen.android.ocha.domain.interactor.notification.PushTokenInfo;
import com.ixtefen.android.ocha.domain.interactor.push.data.AppStateStore;
import com.ixtefen.android.ocha.domain.util.SessionManager2;
import com.ixtefen.android.ocha.framework.service.notification.NotificationRequest;
import com.ixtefen.android.ocha.framework.service.notification.model.PushTokenResponse;
import com.ixtefen.android.ocha.framework.utils.DeviceInfo;
import com.ixtefen.android.ocha.framework.utils.NetworkUtil;
import com.ixtefen.android.ocha.framework.utils.gcache.GCache;

import rx.functions.Func1;

public class PushTokenStore implements AppStateStore {

    private GCache cache;
    private NotificationRequest notificationRequest;

    public PushTokenStore(GCache cache, NotificationRequest notificationRequest) {
        this.cache = cache;
        this.notificationRequest = notificationRequest;
    }


    @Override
    public PushTokenInfo getPushTokenInfo() {
        // Built fresh on every call, so it reflects the cached token and the current session
        // values at that moment.
        PushTokenInfo pushTokenInfo = new PushTokenInfo();
        pushTokenInfo.gcmToken = getGcmToken();
        pushTokenInfo.merchantId = SessionManager2.getMerchantId();
        pushTokenInfo.shopId = SessionManager2.getShopId();
        pushTokenInfo.applicationType = DeviceInfo.getApplicationType();
        pushTokenInfo.deviceKey = DeviceInfo.getDeviceKey();
        pushTokenInfo.versionCode = NetworkUtil.getVersionCode();
        return pushTokenInfo;
    }

    @Override
    public boolean saveUploadedFlag(boolean flag) {
        try {
            // Stored as one byte, 1 or 0, which isTokenUploaded reads back.
            cache.put("UPLOADED_PUSH_TOKEN", new byte[]{
                    (byte) (flag ? 1 : 0)
            });
        } catch (Exception e) {
            Timber.e(e);
        }
        // Returns true even when the write threw; the failure is only logged.
        return true;
    }

    @Override
    public boolean saveGcmToken(String token) {
        try {
            // getBytes uses the platform default charset and getGcmToken decodes with the same
            // default, so the round trip matches on one device; a null token throws inside the try
            // and is only logged.
            cache.put("GCM_TOKEN", token.getBytes());
        } catch (Exception e) {
            Timber.e(e);
        }
        return true;
    }

    @Override
    public boolean isTokenUploaded() {
        try {
            byte[] uploaded = cache.get("UPLOADED_PUSH_TOKEN");
            // A missing or empty entry counts as not uploaded; only a positive first byte counts
            // as uploaded.
            return uploaded != null && uploaded.length >= 1 && uploaded[0] > 0;
        } catch (Exception e) {
            Timber.e(e);
        }
        return false;
    }

    @Override
    public Observable<Boolean> uploadPushToken(PushTokenInfo pushTokenInfo) {

        // Each response maps to true; errors travel as Observable errors, never as false.
        return NetworkUtil.handleNetworkErrorsWithReauth(notificationRequest.uploadPushToken(pushTokenInfo))
                .map(new Func1<PushTokenResponse, Boolean>() {
                    @Override
                    public Boolean call(PushTokenResponse pushTokenResponse) {
                        return true;
                    }
                });
    }


    public String getGcmToken() {
        try {
            byte[] token = cache.get("GCM_TOKEN");
            if (token != null && token.length >= 1) {
                return new String(token);
            }
        } catch (Exception e) {
            Timber.e(e);
        }
        // Returned when nothing is stored, when the entry is empty, or when the read failed.
        return "";
    }
}
