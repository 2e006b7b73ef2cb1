package com.dalveren.android.filecache.service

import com.dalveren.android.filecache.service.extension.FileExtensionsKt.ensureDirExists
import java.io.File

/**
 * A folder of the file cache (default "common" under the cache root).
 */
class CacheEntry @JvmOverloads constructor(val name: String = "common") {
    /**
     * Created on every read if absent, so this getter may touch the disk.
     */
    val dir: File
        get() = File(rootDir(), name).also { ensureDirExists(it) }

    companion object {
        fun rootDir(): File {
            // Throws until CacheConfig.DebugFlags.init has stored options.
            val root = CacheConfig.DebugFlags.getOptions()?.rootDir
                ?: throw IllegalStateException("file cache is not initialised")
            return File(root)
        }
    }
}
