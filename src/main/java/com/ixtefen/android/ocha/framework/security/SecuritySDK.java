/*
 * Wraps the risk-management SDK that produces a device fingerprint token. init picks an app id,
 * region and environment from the running app, then initSdk builds the SDK once with a SdkCallback
 * and releases a latch. getDeviceFingerPrint and getCachedFingerPrint return null until that latch
 * is released; after that, each call requests a token synchronously and logs a warning if the
 * token is blank. The ready flag and last failure message are static, written by SdkCallback
 * through the static bridges at the end, and read only to enrich that warning.
 */
package com.ixtefen.android.ocha.framework.security;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import com.ixtefen.android.ocha.domain.interactor.enumdata.ApplicationType;
import com.ixtefen.android.ocha.framework.utils.AppLogger2;
import com.ixtefen.android.ocha.framework.utils.DeviceInfo;
import com.ixtefen.android.ocha.framework.utils.NetworkUtil;
import com.dalveren.hamster.base.task.Latch;
import com.dalveren.shpssdk.SHPSSDK;
import com.dalveren.shpssdk.SPSCallback;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class SecuritySDK {
    /**
     * Guards initSdk so the SDK is built at most once, even if init runs repeatedly.
     */
    private static final AtomicBoolean initialized = new AtomicBoolean(false);
    /**
     * Released only after the SDK has been built; fingerprint requests check this rather than
     * initialized, which is set before building starts.
     */
    private static final Latch initState = new Latch();
    /**
     * Volatile so that a value written by SdkCallback is visible to whichever thread later reads
     * it.
     */
    private static volatile boolean ready;
    private static volatile String lastMessage;
    /**
     * Application context kept for getCachedFingerPrint; it stays null until init runs.
     */
    private static Context appContext;
    public static final SecuritySDK instance = new SecuritySDK();

    private SecuritySDK() {
    }

    public enum Environment {
        ENVIRONMENT_LIVE, ENVIRONMENT_UAT, ENVIRONMENT_TEST
    }

    public enum Region {
        TH, VN;

    }

    public enum Placeholder {

    }

    /**
     * init sdk with flavor
     */
    public void init(Context context) {
        appContext = context.getApplicationContext();

        int applicationType = DeviceInfo.getApplicationType();
        // Only the two listed app types build the SDK; for any other type init returns here, the
        // latch is never released and every fingerprint request returns null.
        if (applicationType != ApplicationType.APP_OCHA_APP.id &&
                applicationType != ApplicationType.APP_OCHA_MANAGER.id) {
            return;
        }

        int appId = applicationType == ApplicationType.APP_OCHA_MANAGER.id ? 2007 : 2005;
        Region region = Intrinsics.areEqual((Object) "thai", (Object) "vietnam") ? Region.VN : Region.TH;
        Environment env;
        // Testing server 0 selects live, 2 selects UAT, and every other value falls through to
        // test.
        switch (NetworkUtil.getTestingServer()) {
            default:
                env = Environment.ENVIRONMENT_TEST;
                break;
            case 2:
                env = Environment.ENVIRONMENT_UAT;
                break;
            case 0:
                env = Environment.ENVIRONMENT_LIVE;
                break;
        }

        String message = "init with region[" + region +
                "] env[" + env +
                "] flavor[" + "thai" +
                "] domain[" + NetworkUtil.getTestingServer() + "]";
        AppLogger2.INSTANCE.logInfo("SecuritySDK", message);

        initSdk(context, region, env, appId);
    }

    /**
     * init risk management sdk only once
     */
    private void initSdk(Context context, Region region, Environment env, int appId) {
        // compareAndSet lets exactly one caller pass; later or concurrent calls log and return
        // without waiting for that build to finish.
        if (!initialized.compareAndSet(false, true)) {
            AppLogger2.INSTANCE.logInfo("SPS#SecuritySDK", "[init] cancel: trigger multiple time");
            return;
        }
        long startTime = SystemClock.uptimeMillis();
        startSdk(context, region, env, appId);
        AppLogger2.INSTANCE.logInfo("SPS#SecuritySDK",
                "[init] finish, cost:" + (SystemClock.uptimeMillis() - startTime) + "ms");
        // Opened only after startSdk returns, which is the point getDeviceFingerPrint waits for.
        initState.release();
    }

    private void startSdk(Context context, Region region, Environment env, int appId) {
        // Polling and the toggle are switched off, the API host comes from getApiHost, and
        // callbacks go to a new SdkCallback.
        SHPSSDK.Builder builder = new SHPSSDK.Builder(context)
                .poll(false)
                .api("https://" + getApiHost(region, env))
                .appId(appId)
                .callback((SPSCallback) new SdkCallback())
                .toggle(false);
        builder.build();
    }

    public String getCachedFingerPrint() {
        Context context = appContext;
        if (context == null) {
            return null;
        }
        return instance.getDeviceFingerPrint(context);
    }

    /**
     * 调用风险控制 sdk 生成设备指纹
     */
    public String getDeviceFingerPrint(Context context) {
        // Checks the latch without blocking, so before init finishes this returns null at once
        // instead of waiting.
        if (initState.isReleased()) {
            return fetchFingerPrint(context);
        } else {
            AppLogger2.INSTANCE.logDebug("SPS#SecuritySDK", "[getDeviceFingerPrint] before init");
            return null;
        }
    }

    private String fetchFingerPrint(Context context) {
        long startTime = SystemClock.uptimeMillis();

        // The async request only logs its elapsed time and its token; the value returned comes
        // from the synchronous getRiskToken below. Both timings measure from the same startTime.
        SHPSSDK.getInstance().getRiskTokenAsync(context, token -> {
            AppLogger2.INSTANCE.logDebug("SPS#SecuritySDK",
                    "[getRiskTokenAsync] async cost:" + (SystemClock.uptimeMillis() - startTime) +
                            "ms token:" + token);
        }, 10000);

        String token = SHPSSDK.getInstance().getRiskToken(context);

        validateFingerPrint(token);

        AppLogger2.INSTANCE.logDebug("SPS#SecuritySDK",
                "[doGetFingerPrint] cost:" + (SystemClock.uptimeMillis() - startTime) + "ms");
        return token;
    }

    private void validateFingerPrint(String token) {
        // Blank covers null, empty and whitespace-only tokens.
        boolean emptyFingerPrint = token == null || StringsKt.isBlank(token);
        if (emptyFingerPrint) {
            String status = SHPSSDK.getInstance().getStatus();
            // Only logs: it adds the ready flag, the SDK status and the last failure message, then
            // writes a debug stack trace showing which caller got the empty token.
            AppLogger2.INSTANCE.logWarning("SPS#SecuritySDK",
                    "[validateFingerPrint] empty, ready:" + ready + " status:" + status +
                            " msg:" + (lastMessage != null ? lastMessage : "null"));
            AppLogger2.INSTANCE.logDebug("SPS#SecuritySDK",
                    "[validateFingerPrint] empty, callstack:\n" + Log.getStackTraceString(new Throwable()));
        }
    }

    private String getApiHost(Region region, Environment env) {
        // Test and UAT hosts ignore the region; only live picks a host per region.
        switch (env) {
            case ENVIRONMENT_TEST:
                return "df.infra.test.shopee.sg";
            case ENVIRONMENT_UAT:
                return "df.infra.uat.shopee.sg";
            default:
                switch (region) {
                    case VN:
                        return "df.infra.sz.shopee.vn";
                    case TH:
                        return "df.infra.sz.shopee.co.th";
                }
                throw new NoWhenBranchMatchedException();
        }
    }

    private void logInner(int level, String message) {
        if (message == null) {
            return;
        }
        // Levels 2 through 6 follow android.util.Log priorities, with 2 and 3 both logged at
        // debug; a null message is dropped and any other level logs at info.
        switch (level) {
            case 2:
                AppLogger2.INSTANCE.logDebug("SPS#Inner", message);
                return;
            case 3:
                AppLogger2.INSTANCE.logDebug("SPS#Inner", message);
                return;
            case 4:
                AppLogger2.INSTANCE.logInfo("SPS#Inner", message);
                return;
            case 5:
                AppLogger2.INSTANCE.logWarning("SPS#Inner", message);
                return;
            case 6:
                AppLogger2.INSTANCE.error("SPS#Inner", message);
                return;
            default:
                AppLogger2.INSTANCE.logInfo("SPS#Inner", message);
                return;
        }
    }

    /**
     * These static bridges let SdkCallback reach SecuritySDK's private state and methods.
     */
    public static final void setReady(boolean z) {
        ready = z;
    }

    public static final void setLastMessage(String str) {
        lastMessage = str;
    }

    public static final void validateToken(SecuritySDK securitySDK, String str) {
        securitySDK.validateFingerPrint(str);
    }

    public static final void forwardLog(SecuritySDK securitySDK, int i, String str) {
        securitySDK.logInner(i, str);
    }
}
