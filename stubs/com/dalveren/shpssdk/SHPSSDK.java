/*
 * Stand-in for the device-risk SDK com.dalveren.shpssdk (a vendor aar served by no registry).
 * Written from its callers (framework/security/SecuritySDK, SdkCallback).
 * Works offline: the risk token is a device fingerprint, a SHA-256 over the Android id, the
 * package and the device model, kept with a per-install random salt in SharedPreferences.
 * The configured api host is only recorded, never called.
 */
package com.dalveren.shpssdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;

import java.security.MessageDigest;
import java.util.UUID;

public final class SHPSSDK {
    private static volatile SHPSSDK instance;

    private final Context context;
    private final SPSCallback callback;
    private final String api;
    private final int appId;
    private volatile String status = "init";

    private SHPSSDK(Builder builder) {
        this.context = builder.context.getApplicationContext();
        this.callback = builder.callback;
        this.api = builder.api;
        this.appId = builder.appId;
    }

    public static SHPSSDK getInstance() {
        return instance;
    }

    public String getStatus() {
        return status;
    }

    public String getRiskToken(Context ctx) {
        try {
            SharedPreferences prefs = context.getSharedPreferences("shpssdk", Context.MODE_PRIVATE);
            String salt = prefs.getString("salt", null);
            if (salt == null) {
                salt = UUID.randomUUID().toString();
                prefs.edit().putString("salt", salt).apply();
            }
            String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            String source = appId + "|" + context.getPackageName() + "|" + androidId + "|" + Build.MODEL + "|" + salt;
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(source.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b));
            }
            String token = sb.toString();
            if (callback != null) {
                callback.onGetRiskTokenSuccess(token);
            }
            return token;
        } catch (Exception e) {
            if (callback != null) {
                callback.onGetRiskTokenFail(-1, String.valueOf(e));
            }
            return null;
        }
    }

    public void getRiskTokenAsync(final Context ctx, final RiskTokenListener listener, int timeoutMs) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                listener.onToken(getRiskToken(ctx));
            }
        }, "shpssdk-token").start();
    }

    public interface RiskTokenListener {
        void onToken(String token);
    }

    public static final class Builder {
        private final Context context;
        private boolean poll;
        private String api;
        private int appId;
        private SPSCallback callback;
        private boolean toggle;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder poll(boolean poll) {
            this.poll = poll;
            return this;
        }

        public Builder api(String api) {
            this.api = api;
            return this;
        }

        public Builder appId(int appId) {
            this.appId = appId;
            return this;
        }

        public Builder callback(SPSCallback callback) {
            this.callback = callback;
            return this;
        }

        public Builder toggle(boolean toggle) {
            this.toggle = toggle;
            return this;
        }

        public SHPSSDK build() {
            SHPSSDK sdk = new SHPSSDK(this);
            instance = sdk;
            sdk.status = "ready";
            if (callback != null) {
                callback.spsLog(4, "init appId[" + appId + "] api[" + api + "]");
                callback.isReady(true);
            }
            return sdk;
        }
    }
}
