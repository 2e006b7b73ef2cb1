/*
 * Turns the system's network callbacks into two abstract calls. Gaining or losing a network
 * becomes onNetworkChanged, and a capability change becomes onValidChanged with the network's
 * validated flag.
 */
package com.dalveren.hamster.netquality.status

import android.net.ConnectivityManager
import android.net.LinkProperties
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import com.dalveren.hamster.netquality.ext.networkInfoOf

/**
 * Turns the system's network callbacks into network changes (with the NetworkInfo when known)
 * and validation changes.
 */
@Suppress("DEPRECATION")
abstract class NetworkCallbackAdapter : ConnectivityManager.NetworkCallback() {

    abstract fun onNetworkChanged(network: Network?, state: NetworkInfo?, validated: Boolean)

    abstract fun onValidChanged(network: Network, validated: Boolean)

    override fun onAvailable(network: Network) {
        // Validation is not yet known when a network becomes available, so false is passed; a
        // later capability change reports it.
        onNetworkChanged(network, networkInfoOf(network), false)
    }

    override fun onLost(network: Network) {
        // A lost network is signalled by a null network and null info, whichever network was lost.
        onNetworkChanged(null, null, false)
    }

    override fun onCapabilitiesChanged(network: Network, networkCapabilities: NetworkCapabilities) {
        onValidChanged(network, networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED))
    }

    override fun onLinkPropertiesChanged(network: Network, linkProperties: LinkProperties) {
    }
}
