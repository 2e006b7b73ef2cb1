@file:JvmName("CacheFileExtensions")

package com.dalveren.android.filecache.service.extension

import android.content.Context
import com.dalveren.android.filecache.service.CacheEntry
import java.io.File

/**
 * Creates a new file <name>_<time>.<ext> in the entry's folder (just <name>.<ext> when unique is
 * false, emptied if it exists).
 */
fun CacheEntry.createFile(name: String, ext: String, unique: Boolean = true): File {
    // Reading dir creates the folder. Two calls in the same millisecond get the same name, and the
    // second empties the first file.
    val file = File(dir, if (unique) "${name}_${System.currentTimeMillis()}.$ext" else "$name.$ext")
    FileExtensionsKt.ensureEmpty(file)
    return file
}

/**
 * A new file <name>_<time>.<ext> in the app's cache folder "filecache".
 */
fun Context.fileCreate(name: String, ext: String): File {
    // Lies under Context.cacheDir, not the cache root, so it works before
    // CacheConfig.DebugFlags.init.
    val dir = File(cacheDir, "filecache")
    FileExtensionsKt.ensureDirExists(dir)
    val file = File(dir, "${name}_${System.currentTimeMillis()}.$ext")
    FileExtensionsKt.ensureEmpty(file)
    return file
}
