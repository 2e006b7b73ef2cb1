package com.dalveren.hamster.base.command

import com.dalveren.hamster.base.logcat.LogcatFromJava

/**
 * Commands whose result is a file path ("" or null when none): 1 dumps the logcat.
 */
object CommandFactory {
    fun interface Command {
        suspend fun execute(): String?
    }

    /**
     * An unknown type gives a command that returns null, never an exception.
     */
    fun create(type: Int): Command = when (type) {
        1 -> Command { LogcatFromJava.dump() }
        else -> Command { null }
    }
}
