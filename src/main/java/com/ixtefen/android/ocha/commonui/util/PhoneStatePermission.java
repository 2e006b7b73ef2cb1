/*
 * Requests READ_PHONE_STATE and handles the result. requestPhoneStatePermission records whether a
 * rationale was due before asking. onRequestPermissionsResult, which the activity must forward its
 * result to, uses that record to choose between reporting a denial and opening the app's settings.
 * Request code 100 marks the permission request, and 101 marks the settings screen.
 */
package com.ixtefen.android.ocha.commonui.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class PhoneStatePermission {
    /**
     * This is static, so it is shared by every activity and holds the value from the latest
     * request.
     */
    private static boolean shouldShowRationale = false;

    public interface PermissionResultCallback {
        void onResult(boolean granted);
    }

    public static boolean hasPhoneStatePermission(Context context) {
        return ContextCompat.checkSelfPermission(context,
                Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
    }

    public static void requestPhoneStatePermission(Activity activity) {
        // The rationale flag is read before the dialog appears, because after a denial with "don't
        // ask again" the same query returns false.
        shouldShowRationale = ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.READ_PHONE_STATE);
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_PHONE_STATE}, 100);
    }

    public static void openAppSettings(Activity activity) {
        Intent i = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        i.setData(Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivityForResult(i, 101);
    }

    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults, PermissionResultCallback callback) {
        // Results for any other request code are ignored, and the callback is not invoked.
        if (requestCode == 100) {
            if (grantResults != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (callback != null) {
                    callback.onResult(true);
                }
            } else {
                // The settings page opens only when neither the earlier nor the current query
                // calls for a rationale. In every other denial, the callback gets false.
                if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.READ_PHONE_STATE) || shouldShowRationale) {
                    if (callback != null) {
                        callback.onResult(false);
                    }
                } else {
                    // permission permanently denied: open the app's settings page
                    Intent i = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
                    i.setData(uri);
                    activity.startActivityForResult(i, 101);
                }
            }
        }
    }
}
