/*
 * Stand-in for uCrop's BitmapCropCallback (com.github.yalantis:ucrop, not on Maven Central).
 * Written from its callers: told the saved crop's uri and size, or the failure.
 */
package com.yalantis.ucrop.callback;

import android.net.Uri;

public interface BitmapCropCallback {
    void onBitmapCropped(Uri resultUri, int imageWidth, int imageHeight);

    void onCropFailure(Throwable t);
}
