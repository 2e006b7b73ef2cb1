package com.dalveren.android.filecache.service.manager

import com.dalveren.android.filecache.service.CacheEntry
import com.dalveren.android.filecache.service.extension.FileExtensionsKt
import java.io.File

/**
 * Gives the cache's folders.
 */
class FileCacheManager private constructor() {
    /**
     * The path of folder [name] under the cache root, ending with a separator; created when
     * [create] is set.
     */
    fun dir(name: String, create: Boolean): String {
        // Throws IllegalStateException before the cache is initialised.
        val dir = File(CacheEntry.rootDir(), name)
        // Without create the path is returned whether or not the folder exists.
        if (create) {
            FileExtensionsKt.ensureDirExists(dir)
        }
        // The trailing separator lets callers append a file name directly: name "img" gives
        // "<root>/img/".
        return dir.absolutePath + File.separator
    }

    companion object {
        private val instance = FileCacheManager()

        @JvmStatic
        fun instance(): FileCacheManager = instance
    }
}
