package com.dalveren.hamster.base.logcat

import android.content.Context
import com.dalveren.hamster.base.Hamster
import kotlinx.coroutines.channels.Channel

/**
 * Writes the app's logcat to a file: the path, or "" when it cannot.
 */
object LogcatFromJava {
    val context: Context
        get() = Hamster.context()

    /**
     * Reads the last lines entries once (-d) with thread and time columns. Suspends until
     * getLogcatFile sends a result.
     */
    suspend fun dump(lines: Int = 5000): String {
        // Capacity 1 lets the single result be sent without waiting for receive.
        val channel = Channel<String>(1)
        getLogcatFile(arrayListOf("logcat", "-d", "-v", "threadtime", "-t", lines.toString()), channel)
        return channel.receive()
    }
}
