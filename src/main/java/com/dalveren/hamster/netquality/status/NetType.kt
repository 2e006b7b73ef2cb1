package com.dalveren.hamster.netquality.status

/**
 * The kind of network in use; INIT until it is first read.
 */
enum class NetType(private val info: String) {
    INIT("init"), NONE("none"), WIFI("wifi"), MOBILE("mobile"), ETHERNET("ethernet"), OTHER("other");

    fun getInfo(): String = info

    /**
     * INIT counts as unavailable, like NONE, until a real type is read.
     */
    fun available(): Boolean = this != INIT && this != NONE

    fun isWifi(): Boolean = this == WIFI
}
