/*
 * Receives the security SDK's callbacks and passes each result into SecuritySDK's static state.
 * Readiness sets the ready flag. A token success clears the stored failure message and sends the
 * token on to fingerprint validation. Either failure stores a message that a later
 * empty-fingerprint warning includes. SDK log lines are forwarded to SecuritySDK's level-based
 * logger.
 */
package com.ixtefen.android.ocha.framework.security;

import com.ixtefen.android.ocha.framework.utils.AppLogger2;
import com.dalveren.shpssdk.SPSCallback;
import com.dalveren.shpssdk.SPSType;

public final class SdkCallback implements SPSCallback {

    SdkCallback() {
    }

    @Override public void isReady(boolean isReady) {
        AppLogger2.INSTANCE.logInfo("SPS#SecuritySDK", "[isReady] " + isReady);
        SecuritySDK.setReady(isReady);
    }

    @Override public void spsLog(int level, String log) {
        SecuritySDK.forwardLog(SecuritySDK.instance, level, log);
    }

    @Override public void onGetRiskTokenSuccess(String s) {
        // Cleared first so that an earlier failure is not reported alongside a fresh token.
        SecuritySDK.setLastMessage(null);
        AppLogger2.INSTANCE.logInfo("SPS#SecuritySDK", "[onGetRiskTokenSuccess] " + s);
        SecuritySDK.validateToken(SecuritySDK.instance, s);
    }

    @Override public void onGetRiskTokenFail(int code, String error) {
        String msg = "get fail: code=" + code + " error=" + error;
        SecuritySDK.setLastMessage(msg);
        AppLogger2.INSTANCE.error("SPS#SecuritySDK", "[onGetRiskTokenFail] " + msg);
    }

    @Override public void onVerifyCertificationFail(String s) {
        String msg = "cert fail: error=" + s;
        SecuritySDK.setLastMessage(msg);
        AppLogger2.INSTANCE.error("SPS#SecuritySDK", "[onVerifyCertificationFail] " + msg);
    }

    @Override public void pollResult(SPSType spsType) {
    }
}
