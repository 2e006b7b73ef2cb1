/*
 * Receives network changes: disconnection, or a connection over wifi or mobile.
 */
package com.dalveren.hamster.netquality.status

interface NetChangeListener {
    fun onDisconnected()

    fun onWifiConnected()

    fun onMobileConnected()
}
