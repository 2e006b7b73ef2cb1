/*
 * Turns a numeric resource id into an android.resource URI under the calling app's package. Any
 * exception, including one from a null context, is logged with the class tag and the method
 * returns null.
 */
package com.ixtefen.android.ocha.framework.utils;

import android.content.Context;
import android.net.Uri;

import com.logging.core.Logger2;

import java.io.File;

public final class ResourceUriUtils {
    public static final ResourceUriUtils INSTANCE = new ResourceUriUtils();
    private static final String TAG;

    private ResourceUriUtils() {
    }

    static {
        String simpleName = INSTANCE.getClass().getSimpleName();
        TAG = simpleName;
    }

    // Builds an android.resource URI for the given resource id of this package; null if parsing fails.
    public final Uri getResourceUri(Context context, int i) {
        Uri uri = null;
        try {
            StringBuilder sb = new StringBuilder();
            sb.append("android.resource");
            sb.append(File.pathSeparator);
            sb.append(File.separator);
            sb.append(File.separator);
            sb.append(context.getPackageName());
            sb.append(File.separator);
            sb.append(i);
            uri = Uri.parse(sb.toString());
        } catch (Exception e) {
            StringBuilder sb2 = new StringBuilder();
            sb2.append(TAG);
            sb2.append(':');
            sb2.append(e);
            Logger2.log(sb2.toString());
        }
        return uri;
    }
}
