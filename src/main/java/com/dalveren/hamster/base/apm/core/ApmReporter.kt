package com.dalveren.hamster.base.apm.core

import com.dalveren.android.filecache.service.util.SessionInfo
import com.dalveren.hamster.base.env.HamsterEnv
import com.dalveren.hamster.base.log.HamsterLog
import com.dalveren.hamster.base.path.HamsterPaths
import com.dalveren.hamster.core.HamsterCore
import com.google.gson.Gson
import com.google.gson.JsonObject
import java.io.File

/**
 * Records module data: each record is one JSON line in data/<session>_<type>.log, with the time
 * and whether the device is sampled for upload, and is posted on the core's flow hub.
 */
object ApmReporter {
    private val gson = Gson()

    fun report(info: Any) {
        // The simple class name is both the record type and part of the file name, so renaming a
        // class moves its records to another file.
        val type = info.javaClass.simpleName
        val record = JsonObject()
        record.addProperty("type", type)
        record.addProperty("time", System.currentTimeMillis())
        record.addProperty("sampled", HamsterEnv.sampled)
        record.add("data", gson.toJsonTree(info))
        val file = File(HamsterPaths.dataDir(), SessionInfo.instance().sessionName() + "_" + type + ".log")
        try {
            // The lock keeps concurrent reports from interleaving their lines in one file.
            synchronized(this) {
                file.appendText(record.toString() + "\n")
            }
        } catch (e: Exception) {
            HamsterLog.e("ApmReporter", "[report] $type", e)
            // A record that failed to write is not emitted on the flow hub either.
            return
        }
        HamsterCore.flowHub().emit(record)
    }

    /**
     * Reports while Hamster is enabled.
     */
    fun ensureTask(info: Any) {
        if (HamsterEnv.isEnabled()) {
            report(info)
        }
    }
}
