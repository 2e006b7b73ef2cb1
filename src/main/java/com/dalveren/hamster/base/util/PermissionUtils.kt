/*
 * Checks a permission for this process's pid and uid against the application context;
 * HamsterEnv.init must have run first.
 */
package com.dalveren.hamster.base.util

import android.content.pm.PackageManager
import android.os.Process
import com.dalveren.hamster.base.env.HamsterEnv

object PermissionUtils {
    fun hasPermission(permission: String): Boolean =
        HamsterEnv.getContext().checkPermission(permission, Process.myPid(), Process.myUid()) ==
            PackageManager.PERMISSION_GRANTED
}
