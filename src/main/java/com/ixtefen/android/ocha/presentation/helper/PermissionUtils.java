/*
 * Checks and requests one runtime permission at a time and reads the result callback. When the
 * platform says a rationale should be shown, the request goes through a rationale dialog first.
 * requestPermission records in the shared static rationaleShown whether that dialog was used.
 * onRequestPermissionsResult, called afterwards with the grant results, reads the flag to decide
 * whether a permanent denial should lead to a dialog that opens the app's system settings page.
 */
package com.ixtefen.android.ocha.presentation.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.ixtefen.android.ocha.commonui.util.ConfirmDialogBuilder;
import com.logging.core.Logger2;
import com.ochapos.manager.th.R;

public class PermissionUtils {

    /**
     * One static flag for every caller and permission. The most recent requestPermission call
     * decides how the next result is handled.
     */
    public static boolean rationaleShown;

    /**
     * Each constant pairs a manifest permission with its own request code (1 to 3), which comes
     * back in the activity's result callback to tell the requests apart.
     */
    public enum Permissions {
        CAMERA(android.Manifest.permission.CAMERA, 1),
        READ_STORAGE(android.Manifest.permission.READ_EXTERNAL_STORAGE, 2),
        WRITE_STORAGE(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, 3);

        private final String permission;
        private final int requestCode;

        Permissions(String permission, int requestCode) {
            this.permission = permission;
            this.requestCode = requestCode;
        }

        public String getPermission() {
            return permission;
        }

        public int getRequestCode() {
            return requestCode;
        }
    }

    public static boolean hasPermission(Context context, Permissions permissions) {
        return ContextCompat.checkSelfPermission(context, permissions.getPermission()) == PackageManager.PERMISSION_GRANTED;
    }

    public static void requestPermission(final Activity activity, final Permissions permissions) {
        Logger2.debug("Permission has NOT been granted. Requesting permission.");

        // When a rationale is wanted, the system request is made only from the dialog's OK
        // listener. The Later button has no listener, so choosing it leaves the permission
        // unrequested.
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions.getPermission())) {
            rationaleShown = true;
            showRationaleDialog(activity,
                    R.string.oc_button_ok,
                    new View.OnClickListener() {
                    @Override public void onClick(View v) {
                    ActivityCompat.requestPermissions(activity,
                            new String[]{permissions.getPermission()},
                            permissions.getRequestCode());
                    }
                    });
        } else {
            rationaleShown = false;
            ActivityCompat.requestPermissions(activity,
                    new String[]{permissions.getPermission()},
                    permissions.getRequestCode());
        }
    }

    /**
     * The dialog is built non-cancelable, so the user must pick a button. Only the yes button gets
     * the listener.
     */
    private static void showRationaleDialog(Context context, int yesTextRes, View.OnClickListener listener) {
        new ConfirmDialogBuilder(context)
            .setInfo(context.getString(R.string.oc_label_permission_rationale))
            .setYesTextRes(yesTextRes)
            .setNoTextRes(R.string.oc_button_later)
            .setSmallLayout(true)
            .setCancelable(false)
            .setYesListener(listener)
            .build().show();
    }

    /**
     * Returns true only when every permission was granted. An empty grantResults returns false at
     * once. The loop runs over permissions and reads grantResults at the same index, so the two
     * arrays must be the same length.
     */
    public static boolean onRequestPermissionsResult(final Activity activity, String[] permissions, int[] grantResults){
        if (grantResults.length < 1) {
            return false;
        }

        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                // After a denial, no rationale means further prompts are blocked, so asking again
                // would show nothing.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[i])) {
                    // "never ask again" selected -> open app details settings
                    if (rationaleShown) {
                        // If the rationale dialog was already shown for this request, the denial
                        // is accepted without a second dialog.
                        return false;
                    } else {
                        rationaleShown = false;
                        // Otherwise a dialog with a settings button opens this app's details page
                        // in system settings, using request code 5945 for the return.
                        showRationaleDialog(activity,
                                R.string.oc_button_settings,
                                new View.OnClickListener() {
                                    @Override public void onClick(View v) {
                                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                        Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
                                        intent.setData(uri);
                                        activity.startActivityForResult(intent, 5945);
                                    }
                                });
                    }
                }

                // The first denial ends the loop with false, so later entries are not examined.
                return false;
            }
        }

        return true;
    }
}
