package com.dalveren.android.filecache.service.log

import android.util.Log

/**
 * Where the file cache logs; the host sets its own logger with CacheConfig.DebugFlags.setLogger,
 * otherwise android.util.Log is used.
 */
interface CacheLogger {
    fun debug(tag: String, msg: String)

    fun warn(tag: String, msg: String)

    fun error(tag: String, msg: String)

    companion object {
        // Process-wide; read once per call, so a logger set from another thread takes effect on
        // the next call.
        @Volatile
        var delegate: CacheLogger? = null

        fun debug(tag: String, msg: String) {
            // The safe call yields Unit when a delegate is set, so Log.d runs only when delegate
            // is null.
            delegate?.debug(tag, msg) ?: Log.d(tag, msg)
        }

        fun warn(tag: String, msg: String) {
            delegate?.warn(tag, msg) ?: Log.w(tag, msg)
        }

        fun error(tag: String, msg: String) {
            delegate?.error(tag, msg) ?: Log.e(tag, msg)
        }
    }
}
