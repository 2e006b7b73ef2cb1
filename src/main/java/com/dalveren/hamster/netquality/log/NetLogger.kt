/*
 * Sends debug messages to the cache logger when one is set, otherwise to Logcat.
 */
package com.dalveren.hamster.netquality.log

import com.dalveren.hamster.netquality.NetQuality

object NetLogger {
    fun log(tag: String, msg: String) {
        NetQuality.cacheLogger?.debug(tag, msg) ?: android.util.Log.d(tag, msg)
    }
}
