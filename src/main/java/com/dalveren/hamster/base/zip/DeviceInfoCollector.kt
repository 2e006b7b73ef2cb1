/*
 * Builds an ordered map of brand, model, SDK level and package name, and adds appVersion when the
 * package info can be read.
 */
package com.dalveren.hamster.base.zip

import android.content.Context
import android.os.Build

object DeviceInfoCollector {
    @Suppress("DEPRECATION")
    fun collect(context: Context): Map<String, String> {
        // linkedMapOf keeps insertion order, so keys come out as brand, model, sdk, package, then
        // appVersion.
        val info = linkedMapOf(
            "brand" to Build.BRAND.orEmpty(),
            "model" to Build.MODEL.orEmpty(),
            "sdk" to Build.VERSION.SDK_INT.toString(),
            "package" to context.packageName
        )
        try {
            info["appVersion"] = context.packageManager.getPackageInfo(context.packageName, 0).versionCode.toString()
        } catch (e: Exception) {
            // unknown version is left out
        }
        return info
    }
}
