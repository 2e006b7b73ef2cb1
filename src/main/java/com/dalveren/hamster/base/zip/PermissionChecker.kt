/*
 * Tells whether a permission is granted to this app's own process, checked with its current pid
 * and uid.
 */
package com.dalveren.hamster.base.zip

import android.content.Context
import android.content.pm.PackageManager
import android.os.Process

class PermissionChecker(private val context: Context) {
    fun hasPermission(permission: String): Boolean =
        context.checkPermission(permission, Process.myPid(), Process.myUid()) == PackageManager.PERMISSION_GRANTED
}
