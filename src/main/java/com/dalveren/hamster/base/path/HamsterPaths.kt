package com.dalveren.hamster.base.path

import com.dalveren.hamster.base.env.HamsterEnv
import java.io.File

/**
 * Hamster's folders under files/hamster; each path ends with a separator and exists.
 */
object HamsterPaths {
    /**
     * Example: "log" gives <filesDir>/hamster/log/, with any missing parents created.
     */
    private fun dir(name: String): String {
        val dir = File(File(HamsterEnv.getContext().filesDir, "hamster"), name)
        dir.mkdirs()
        return dir.absolutePath + File.separator
    }

    fun logDir(): String = dir("log")

    fun dataDir(): String = dir("data")
}
