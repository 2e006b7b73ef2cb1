/*
 * Small helpers: the debug flag from HamsterEnv, "debug" or "release" from that flag, and a
 * permission check for this process's pid and uid.
 */
package com.dalveren.hamster.base.util

import android.content.Context
import android.content.pm.PackageManager
import android.os.Process
import com.dalveren.hamster.base.env.HamsterEnv

object DebugUtil {
    fun isDebug(): Boolean = HamsterEnv.debug
}

object EnvUtil {
    fun getEnvironment(): String = if (HamsterEnv.debug) "debug" else "release"
}

object PermissionUtil {
    fun hasPermission(context: Context, permission: String): Boolean =
        context.checkPermission(permission, Process.myPid(), Process.myUid()) == PackageManager.PERMISSION_GRANTED
}
