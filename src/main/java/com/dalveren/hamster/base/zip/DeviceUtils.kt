package com.dalveren.hamster.base.zip

import android.os.Build

/**
 * Checks are made against the OS the app is running on, not its target SDK.
 */
object DeviceUtils {
    /**
     * From Android 4.1 an app reads its own log without READ_LOGS.
     */
    fun isRestricted(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN
}
