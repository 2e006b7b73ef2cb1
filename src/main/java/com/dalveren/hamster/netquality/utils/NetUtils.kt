/*
 * Reads the active network's legacy NetworkInfo through NetQualityRuntime's context; it is null
 * when offline or when the service is missing.
 */
@file:Suppress("DEPRECATION")

package com.dalveren.hamster.netquality.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import com.dalveren.hamster.netquality.NetQualityRuntime

fun activeNetworkInfo(): NetworkInfo? =
    (NetQualityRuntime.context().getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager)
        ?.activeNetworkInfo

/**
 * Wraps Kotlin's lazy, so the value is built on first access.
 */
fun <T> lazyCreate(initializer: () -> T): Lazy<T> = lazy(initializer)
