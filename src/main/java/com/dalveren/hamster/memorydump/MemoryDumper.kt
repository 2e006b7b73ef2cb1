package com.dalveren.hamster.memorydump

import com.dalveren.hamster.base.path.HamsterPaths
import java.io.File

/**
 * Heap dumps for leak reports, in data/dump.
 */
object MemoryDumper {
    /**
     * mkdirs runs on every call; a failure to create the folder is not reported.
     */
    fun getCacheDir(): File = File(HamsterPaths.dataDir(), "dump").also { it.mkdirs() }

    /**
     * The hprof path, or null when the dump failed.
     */
    fun dumpHprof(name: String): String? = MemoryDumpModule.trigger(name)?.absolutePath
}
