/*
 * Routes Hamster's messages to android.util.Log under a prefixed tag, filtered by a single
 * volatile level. Every overload and alias ends in print, which writes a message only when its
 * state value is no greater than level. A throwable's stack trace is added after a newline.
 */
package com.dalveren.hamster.base.log

import android.util.Log
import com.dalveren.android.filecache.service.log.CacheLogger
import com.dalveren.hamster.base.apm.api.log.HamsterLogState

/**
 * Hamster's log, through android.util.Log with the "Hamster-" tag prefix. Messages above [level]
 * are dropped. It is also the logger handed to the file cache and net quality libraries.
 */
object HamsterLog : CacheLogger {

    /**
     * The JvmName on getter and setter makes Java see level() and level(int). Without it, the
     * generated getLevel would clash with the getLevel function below.
     */
    @get:JvmName("level")
    @set:JvmName("level")
    @Volatile
    var level: Int = HamsterLogState.INFO.value

    fun getLevel(): Int = level

    fun logLevel(): Int = level

    fun getLogLevel(): Int = level

    val logger: HamsterLog
        get() = this

    fun logger(): HamsterLog = this

    private fun print(priority: Int, state: HamsterLogState, tag: String, msg: String, t: Throwable? = null) {
        // With level set to INFO's value, a message whose state value is higher than that is
        // dropped before reaching Log.
        if (level < state.value) {
            return
        }
        // The tag becomes, for example, "Hamster-TaskManager". With a throwable, the message, a
        // newline and the stack trace go out as one entry.
        Log.println(priority, "Hamster-$tag", if (t == null) msg else msg + '\n' + Log.getStackTraceString(t))
    }

    /**
     * Vararg pieces are joined without separators, so info(tag, "a", 1) logs "a1", and a null
     * piece becomes "null".
     */
    private fun join(msg: Array<out Any?>): String = msg.joinToString("")

    fun v(tag: String, msg: String) = print(Log.VERBOSE, HamsterLogState.VERBOSE, tag, msg)

    fun d(tag: String, msg: String) = print(Log.DEBUG, HamsterLogState.DEBUG, tag, msg)

    override fun debug(tag: String, msg: String) = d(tag, msg)

    fun i(tag: String, msg: String) = print(Log.INFO, HamsterLogState.INFO, tag, msg)

    fun info(tag: String, vararg msg: Any?) = i(tag, join(msg))

    override fun warn(tag: String, msg: String) = print(Log.WARN, HamsterLogState.WARN, tag, msg)

    fun warn(tag: String, vararg msg: Any?) = warn(tag, join(msg))

    fun e(tag: String, msg: String) = print(Log.ERROR, HamsterLogState.ERROR, tag, msg)

    /**
     * The message is t.toString(), which is "null" when t is null.
     */
    fun e(tag: String, t: Throwable?) = print(Log.ERROR, HamsterLogState.ERROR, tag, t.toString(), t)

    fun e(tag: String, msg: String, t: Throwable?) = print(Log.ERROR, HamsterLogState.ERROR, tag, msg, t)

    override fun error(tag: String, msg: String) = e(tag, msg)

    fun error(tag: String, t: Throwable?) = e(tag, t)

    fun error(tag: String, msg: String, t: Throwable?) = e(tag, msg, t)

    fun exception(tag: String, t: Throwable?) = e(tag, t)

    fun logThrowable(tag: String, t: Throwable?) = e(tag, t)
}
