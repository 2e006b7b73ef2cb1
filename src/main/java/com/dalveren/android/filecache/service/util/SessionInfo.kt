package com.dalveren.android.filecache.service.util

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The cache session is the day: its name is the date, yyyyMMdd.
 */
class SessionInfo private constructor() {
    /**
     * A new formatter per call, as SimpleDateFormat is not thread-safe. Locale.US keeps ASCII
     * digits, and the default time zone decides when the day turns.
     */
    fun sessionName(): String = SimpleDateFormat("yyyyMMdd", Locale.US).format(Date())

    companion object {
        private val instance = SessionInfo()

        @JvmStatic
        fun instance(): SessionInfo = instance
    }
}
