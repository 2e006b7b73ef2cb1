package com.ixtefen.airpay.sdk;

import android.app.Activity;

import com.ixtefen.airpay.sdk.util.RequestId;
import com.ixtefen.airpay.sdk.common.SdkVersionInfo;

public final class AirpayClient extends PaymentClientBase {
    /**
     * Volatile so that the double-checked locking in initialize and getInstance publishes a fully
     * constructed client.
     */
    private static volatile AirpayClient instance = null;

    /**
     * Only the first call has any effect. Once getInstance has created the instance, later channel
     * and appName values are ignored.
     */
    public static void initialize(int channel, String appName) {
        if (instance == null) {
            synchronized (AirpayClient.class) {
                if (instance == null) {
                    instance = new AirpayClient(channel, appName);
                }
            }
        }
    }

    public static AirpayClient getInstance() {
        if (instance == null) {
            synchronized (AirpayClient.class) {
                if (instance == null) {
                    // When initialize was never called, this falls back to channel -1 and an empty
                    // app name.
                    instance = new AirpayClient(-1, "");
                }
            }
        }
        return instance;
    }

    /**
     * @param context        The Android activity context
     * @param landingUrl     The landing url
     * @param resultCallback Class name of the activity that receives the result
     * @param requestId      Identifies this payment request
     * @return Result state
     **/
    public int pay(Activity context, String landingUrl, String resultCallback, RequestId requestId) {
        // Minimum app version code 171 is passed along with SDK data 7; isVersionAllowed compares
        // against the 171.
        return super.startPayment(context, landingUrl, resultCallback, requestId,
                new SdkVersionInfo(7, 171));
    }

    private AirpayClient(int channel, String appName) {
        super(channel, appName);
    }
}
