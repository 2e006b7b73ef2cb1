/*
 * Reads NetQuality's setup: the context throws IllegalStateException until NetQuality.init has
 * run, and the dispatcher falls back to Dispatchers.IO when unset.
 */
package com.dalveren.hamster.netquality

import android.content.Context
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * What the net-quality parts read of NetQuality's setup.
 */
object NetQualityRuntime {
    fun context(): Context = NetQuality.context()
        ?: throw IllegalStateException("NetQuality.init must run first")

    fun dispatcher(): CoroutineDispatcher = NetQuality.dispatcher ?: Dispatchers.IO
}
