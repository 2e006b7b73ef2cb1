/*
 * Registers a system callback for changes of the default network, and logs a failed registration
 * instead of throwing.
 */
package com.dalveren.hamster.netquality.status

import android.content.Context
import android.net.ConnectivityManager
import com.dalveren.hamster.netquality.NetQualityRuntime
import com.dalveren.hamster.netquality.log.NetLogger

/**
 * Registers a callback for changes of the default network.
 */
class NetStatusObserver {
    /**
     * Throws before NetQuality.init, since the context comes from NetQualityRuntime; a missing
     * connectivity service makes the call do nothing.
     */
    fun register(callback: ConnectivityManager.NetworkCallback) {
        val cm = NetQualityRuntime.context().getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        try {
            cm?.registerDefaultNetworkCallback(callback)
        } catch (e: Exception) {
            NetLogger.log("NetStatusObserver", "[register] failed: $e")
        }
    }
}
