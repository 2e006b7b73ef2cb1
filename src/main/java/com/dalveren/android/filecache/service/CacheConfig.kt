/*
 * Holds the file cache's process-wide settings in the DebugFlags singleton. init opens the private
 * preferences, loads the string_encode flag, and stores the dispatcher and options; from then on
 * getOptions supplies the root folder that CacheEntry.rootDir needs. The flag changes only in
 * memory through setStringEncode and is saved only when flush runs. setLogger installs the logger
 * that CacheLogger forwards to.
 */
package com.dalveren.android.filecache.service

import android.content.Context
import android.content.SharedPreferences
import com.dalveren.android.filecache.service.log.CacheLogger
import kotlinx.coroutines.CoroutineDispatcher

/**
 * File cache configuration.
 */
class CacheConfig private constructor() {

    /**
     * Where the cache keeps its files.
     */
    class Options(val rootDir: String)

    /**
     * Debug switches of the file cache, kept in the "filecache_debug_flags" preferences; flush()
     * writes the current values back.
     */
    object DebugFlags {
        @Volatile
        private var prefs: SharedPreferences? = null

        @Volatile
        private var stringEncode = false

        @Volatile
        private var options: Options? = null

        @Volatile
        private var dispatcher: CoroutineDispatcher? = null

        @JvmStatic
        fun isReady(): Boolean = prefs != null

        @JvmStatic
        fun init(context: Context, dispatcher: CoroutineDispatcher, options: Options) {
            val sp = context.getSharedPreferences("filecache_debug_flags", Context.MODE_PRIVATE)
            stringEncode = sp.getBoolean("string_encode", false)
            this.dispatcher = dispatcher
            this.options = options
            // prefs is written last, and all four fields are volatile, so a thread that sees
            // isReady() true also sees the flag, dispatcher and options stored above. Moving this
            // line earlier could let isReady report true while getOptions still returns null.
            prefs = sp
        }

        @JvmStatic
        fun getOptions(): Options? = options

        @JvmStatic
        fun setLogger(logger: CacheLogger) {
            CacheLogger.delegate = logger
        }

        @JvmStatic
        fun getStringEncode(): Boolean = stringEncode

        @JvmStatic
        fun setStringEncode(value: Boolean) {
            stringEncode = value
        }

        @JvmStatic
        fun flush() {
            prefs?.edit()?.putBoolean("string_encode", stringEncode)?.apply()
        }
    }
}
