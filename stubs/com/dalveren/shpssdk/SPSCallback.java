/*
 * Stand-in for the device-risk SDK com.dalveren.shpssdk (a vendor aar served by no registry).
 * Written from its callers (framework/security/SecuritySDK, SdkCallback).
 * Events the SDK reports to the app.
 */
package com.dalveren.shpssdk;

public interface SPSCallback {
    void isReady(boolean isReady);

    void spsLog(int level, String log);

    void onGetRiskTokenSuccess(String token);

    void onGetRiskTokenFail(int code, String error);

    void onVerifyCertificationFail(String error);

    void pollResult(SPSType type);
}
