/*
 * Launches a separate payment app for a landing URL after three checks on that app. First the URL
 * is mapped to a package type, then getTargetPackage turns it into a package name, and the checks
 * run in a fixed order: installed, signature hash, version. Each failure returns its own code. On
 * success the app's launch intent is given the request fields and started. The package name and
 * the accepted signature hashes both depend on SdkConfig.getEnvironment, so the checks and the
 * launch always use the same environment.
 */
package com.ixtefen.airpay.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import com.ixtefen.airpay.sdk.common.APCommonConst;
import com.ixtefen.airpay.sdk.common.SdkVersionInfo;
import com.ixtefen.airpay.sdk.util.AppStoreLauncher;
import com.ixtefen.airpay.sdk.util.RequestId;

public class PaymentClientBase {
    protected int channel;
    protected String appName;

    protected PaymentClientBase(int channel, String appName) {
        this.channel = channel;
        this.appName = appName;
    }

    /**
     * Returns 100 if the app is not installed, 103 for a bad signature, 101 for a version that is
     * too old, and 1 once the activity has been started. Only the first failing check is reported.
     */
    protected int startPayment(Context context, String landingUrl,
                               String resultCallback, RequestId requestId, SdkVersionInfo version) {
        int packageType = AppStoreLauncher.resolveAppType(landingUrl);
        if (!isAppInstalled(context, packageType)) {
            return 100;
        }
        if (!hasValidSignature(context, packageType)) {
            return 103;
        }
        // With no version info the minimum falls back to 171, so a null version is held to the
        // same floor that AirpayClient sends.
        if (!isVersionAllowed(context, packageType, version != null ? version.getMinVersion() : 171)) {
            return 101;
        }

        Intent intent = context.getPackageManager()
                .getLaunchIntentForPackage(getTargetPackage(packageType));
        // add args
        intent.putExtra("landing_url", landingUrl);
        intent.putExtra("order_source", 2);
        intent.putExtra("airpay_request", requestId.getValue());
        intent.putExtra("app_name", appName);
        intent.putExtra("air_third_app_package_name", context.getPackageName());
        intent.putExtra("airpay_callback_activity", resultCallback);
        intent.putExtra("payment_start_time", System.currentTimeMillis());
        if (version != null) {
            intent.putExtra("air_sdk_extra_data", version.toJson());
        }
        // NEW_TASK allows starting from a Context that is not an Activity. CLEAR_TOP brings an
        // existing payment screen back to the top instead of stacking another one.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
        return 1;
    }

    /**
     * True whenever the package lookup succeeds. Only NameNotFoundException is taken to mean the
     * app is absent.
     */
    public static boolean isAppInstalled(Context context, int packageType) {
            PackageManager packageManager = context.getPackageManager();
            try {
                PackageInfo info = packageManager.getPackageInfo(getTargetPackage(packageType), 0);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
    }

    /**
     * A target hash passes only if every signature of the package equals it. The method returns
     * true on the first target hash that passes. Example outside production: a single signature
     * with hash 971237025 fails against -301155783 and then passes against 971237025. Null or
     * empty signatures, or a missing package, give false.
     */
    public static boolean hasValidSignature(Context context, int packageType) {
        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo packageInfo = manager.getPackageInfo(
                    getTargetPackage(packageType), PackageManager.GET_SIGNATURES);
            Signature[] signatures = packageInfo.signatures;
            if (signatures != null && signatures.length > 0) {
                for (int targetHash : getSignatureHashes()) {
                    boolean match = true;
                    for (Signature signature : signatures) {
                        if (signature.hashCode() != targetHash) {
                            match = false;
                            break;
                        }
                    }
                    if (match) {
                        return true;
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            //ignore
        }
        return false;
    }

    /**
     * Example: with a minimum of 171, an actual version of 170 passes only if 170 is listed in
     * SdkConfig.allowedVersions. That list is empty, so only the minimum decides. A missing app
     * reads as 0.
     */
    private boolean isVersionAllowed(Context context, int packageType, int desiredVersion) {
        // compare actual version against min version
        int actualVersion = getVersionCode(context, packageType);
        if (actualVersion >= desiredVersion) {
            return true;
        }
        // compare actual version against allowed version list
        int[] allowedVersion = SdkConfig.allowedVersions;
        for (int allowed : allowedVersion) {
            if (allowed == actualVersion) {
                return true;
            }
        }
        return false;
    }

    private static int getVersionCode(Context context, int packageType) {
        PackageManager manager = context.getPackageManager();
        try {
            PackageInfo packageInfo = manager.getPackageInfo(getTargetPackage(packageType), 0);
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * Type 2 selects the second base name and every other type selects the first. Outside
     * production ".internal" is appended to the chosen name.
     */
    private static String getTargetPackage(int packageType) {
        String targetPackage = packageType != 2
                ? "com.beeasy.airpay" : "com.beeasy.toppay";
        if (SdkConfig.getEnvironment() != APCommonConst.APEnvironment.PRODUCTION) {
            return targetPackage + ".internal";
        }
        return targetPackage;
    }

    /**
     * Production accepts one hash. Other environments accept that same hash as well as a second
     * one.
     */
    private static int[] getSignatureHashes() {
        if (SdkConfig.getEnvironment() == APCommonConst.APEnvironment.PRODUCTION) {
            return new int[] { 971237025 };
        } else {
            return new int[] { -301155783, 971237025 };
        }
    }

    public static String getVersion() {
        return "1.0.2";
    }
}
