/*
 * Holds process-wide device and app identity in static fields, which init fills and static getters
 * read. init must run first: it opens the preferences file, reads the Android ID, and picks the
 * device type, application type and app id from the application class name. saveSerialNumber has
 * to store a serial, after any phone-state permission prompt that shouldRequestPhoneState calls
 * for, before getDeviceKey can compute a key. The device key and serial are cached in memory and
 * also kept in preferences.
 */
package com.ixtefen.android.ocha.framework.utils;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import androidx.core.content.ContextCompat;

import com.ixtefen.android.ocha.domain.interactor.sync.AppConfig;
import com.ixtefen.android.ocha.domain.interactor.enumdata.ApplicationType;
import com.ixtefen.android.ocha.domain.interactor.enumdata.DeviceType;
import com.ixtefen.android.ocha.domain.interactor.enumdata.ShopeeMetaAppId;
import com.ixtefen.android.ocha.domain.util.SessionManager2;
import com.ixtefen.android.ocha.domain.util.StringUtils;

public class DeviceInfo {

    private static AppConfig appInfo;
    private static String androidId;
    private static String deviceKey;
    private static SharedPreferences prefs;
    /**
     * These tablet defaults hold until init picks otherwise.
     */
    private static DeviceType deviceType = DeviceType.DEVICE_TABLET;
    private static ApplicationType applicationType = ApplicationType.APP_OCHA_APP;
    private static ShopeeMetaAppId shopeeAppId = ShopeeMetaAppId.APP_OCHA;
    private static String serialNumber;

    public static void init(Context context) {
        prefs = context.getSharedPreferences("OCHA_DEVICE_INFO", Context.MODE_PRIVATE);
        androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // A context class name ending in "OchaManagerApp" or "OchaMobileApp" picks a phone
        // variant; any other name picks the tablet variant.
        if (context.getClass().getName().endsWith("OchaManagerApp")) {
            applyManagerDefaults();
        } else if (context.getClass().getName().endsWith("OchaMobileApp")) {
            applyMobileDefaults();
        } else {
            applyTabletDefaults();
        }
        // The chosen application type is pushed into SessionManager2 and appInfo, so both match
        // the variant picked above.
        SessionManager2.setApplicationType(applicationType);
        appInfo = new AppConfig(applicationType.id, 0);
    }

    private static void applyTabletDefaults() {
        deviceType = DeviceType.DEVICE_TABLET;
        applicationType = ApplicationType.APP_OCHA_APP;
        shopeeAppId = ShopeeMetaAppId.APP_OCHA;
    }

    private static void applyManagerDefaults() {
        deviceType = DeviceType.DEVICE_PHONE;
        applicationType = ApplicationType.APP_OCHA_MANAGER;
        shopeeAppId = ShopeeMetaAppId.APP_MANAGER;
    }

    private static void applyMobileDefaults() {
        deviceType = DeviceType.DEVICE_PHONE;
        applicationType = ApplicationType.APP_OCHA_MOBILE;
        shopeeAppId = ShopeeMetaAppId.APP_MOBILE;
    }

    public static String getDeviceKey() {
        // Resolves the key in three steps: the in-memory value, then the stored preference, then a
        // fresh hash that is stored for next time. Before init, while prefs is null, it returns
        // whatever is in memory, which may be null.
        if (StringUtils.isEmpty(deviceKey) && prefs != null) {
            deviceKey = prefs.getString("OCHA_DEVICE_KEY", "");
            if (StringUtils.isEmpty(deviceKey)) {
                deviceKey = computeDeviceKey();
                prefs.edit().putString("OCHA_DEVICE_KEY", deviceKey).apply();
            }
        }
        return deviceKey;
    }

    private static String computeDeviceKey() {
        // Concatenates manufacturer, board, model and the serial (or the Android ID when the
        // serial is empty), then returns the uppercase MD5 hex. getSerialNumber throws when no
        // serial has been saved, so saveSerialNumber must have run first.
        String input = new StringBuilder()
                .append(Build.MANUFACTURER)
                .append(Build.BOARD)
                .append(Build.MODEL)
                .append(StringUtils.isEmpty(getSerialNumber()) ? androidId : getSerialNumber())
                .toString();
        return CryptoUtils.md5HexOfString(input).toUpperCase();
    }

    public static boolean shouldRequestPhoneState(Context context) {
        // True only when no serial is stored yet, the API level is 26 or higher, and
        // READ_PHONE_STATE is not granted.
        return !hasStoredSerial()
                && Build.VERSION.SDK_INT >= 26
                && ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED;
    }

    public static void saveSerialNumber() {
        // Any value already stored is kept, even an empty one, so the serial is chosen once.
        if (hasStoredSerial()) {
            return;
        }
        // API 29 and up use the Android ID, API 26 to 28 call Build.getSerial, and older levels
        // read Build.SERIAL.
        if (Build.VERSION.SDK_INT >= 29) {
            serialNumber = androidId;
        } else if (Build.VERSION.SDK_INT >= 26) {
            serialNumber = Build.getSerial();
        } else {
            serialNumber = Build.SERIAL;
        }
        if (prefs != null) {
            // A null serial is stored as an empty string. That still counts as stored for
            // hasStoredSerial, and it makes computeDeviceKey fall back to the Android ID.
            prefs.edit()
                    .putString("OCHA_SERIAL", serialNumber == null ? "" : serialNumber)
                    .apply();
        }
    }

    private static boolean hasStoredSerial() {
        return prefs != null && prefs.getString("OCHA_SERIAL", null) != null;
    }

    public static String getSerialNumber() {
        // The cached value wins; otherwise the stored preference is loaded. With neither available
        // it throws instead of returning null.
        if (serialNumber != null) {
            return serialNumber;
        }
        if (prefs != null) {
            serialNumber = prefs.getString("OCHA_SERIAL", null);
        }
        if (serialNumber == null) {
            throw new IllegalStateException("Must initialize serial firstly");
        }
        return serialNumber;
    }

    /**
     * Returns the same value as getDeviceKey.
     */
    public static String getDeviceId() {
        return getDeviceKey();
    }

    public static String getDeviceName() {
        return getDeviceModelName();
    }

    public static String getDeviceModelName() {
        // For example, brand "acme" and model "T1" give "acme_T1".
        return Build.BRAND + "_" + Build.MODEL;
    }

    public static int getDeviceType() {
        // Returns the id of the variant chosen in init, or the tablet default before init.
        return deviceType.id;
    }

    public static int getApplicationType() {
        return applicationType.id;
    }

    public static int getShopeeAppId() {
        return shopeeAppId.id;
    }

    public static AppConfig getAppInfo() {
        // Null until init has run.
        return appInfo;
    }
}
