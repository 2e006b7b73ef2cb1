/*
 * Writes a heap dump to a new file in the data folder and returns that file. The file name holds
 * the reason and the current time in ms.
 */
package com.dalveren.hamster.memorydump

import android.os.Debug
import com.dalveren.hamster.base.log.HamsterLog
import com.dalveren.hamster.base.path.HamsterPaths
import java.io.File

/**
 * Writes a heap dump (data/dump_<reason>_<time>.hprof) when triggered.
 */
object MemoryDumpModule {
    fun trigger(reason: String): File? {
        val file = File(HamsterPaths.dataDir(), "dump_${reason}_${System.currentTimeMillis()}.hprof")
        return try {
            Debug.dumpHprofData(file.absolutePath)
            file
        } catch (e: Throwable) {
            HamsterLog.e("MemoryDumpModule", "[trigger] $reason", e)
            null
        }
    }
}
