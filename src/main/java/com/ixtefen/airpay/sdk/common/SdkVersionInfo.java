/*
 * Carries an SDK version and an optional minimum version, which defaults to 0, and serializes both
 * into a small JSON string.
 */
package com.ixtefen.airpay.sdk.common;

import org.json.JSONException;
import org.json.JSONObject;

public class SdkVersionInfo {
    private int minVersion = 0;
    private int sdkVersion = 0;

    public SdkVersionInfo(int currentSdkVersion) {
        sdkVersion = currentSdkVersion;
    }

    public SdkVersionInfo(int currentSdkVersion, int mininumVersion) {
        this(currentSdkVersion);
        minVersion = mininumVersion;
    }

    public int getMinVersion() {
        return minVersion;
    }

    /**
     * Builds an object with keys ed_min_version and ed_sdk_version, for example
     * {"ed_min_version":0,"ed_sdk_version":5} from the one-argument constructor. Returns null if
     * JSONObject rejects a put.
     */
    public String toJson() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("ed_min_version", minVersion);
            obj.put("ed_sdk_version", sdkVersion);
            return obj.toString();
        } catch (JSONException e) {
            return null;
        }
    }
}
