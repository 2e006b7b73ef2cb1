/*
 * Maps a legacy NetworkInfo to a NetType, and looks up the NetworkInfo of a given Network through
 * NetQualityRuntime's context.
 */
@file:Suppress("DEPRECATION")

package com.dalveren.hamster.netquality.ext

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkInfo
import com.dalveren.hamster.netquality.NetQualityRuntime
import com.dalveren.hamster.netquality.status.NetType

/**
 * Connection is checked first, so a disconnected wifi network gives NONE rather than WIFI; any
 * other type gives OTHER.
 */
fun netTypeOf(info: NetworkInfo): NetType = when {
    !info.isConnected -> NetType.NONE
    info.type == ConnectivityManager.TYPE_WIFI -> NetType.WIFI
    info.type == ConnectivityManager.TYPE_MOBILE -> NetType.MOBILE
    info.type == ConnectivityManager.TYPE_ETHERNET -> NetType.ETHERNET
    else -> NetType.OTHER
}

/**
 * Null when the connectivity service is missing or has no info for that network; throws before
 * NetQuality.init.
 */
fun networkInfoOf(network: Network): NetworkInfo? =
    (NetQualityRuntime.context().getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager)
        ?.getNetworkInfo(network)
