/*
 * Builds the File <name>.<ext> in the given folder and passes it to FileExtensionsKt.ensureEmpty.
 * The File is returned whatever Boolean that call reports.
 */
package com.dalveren.android.filecache.service.file

import com.dalveren.android.filecache.service.extension.FileExtensionsKt
import java.io.File

object FileCacheHelper {
    /**
     * An empty file <name>.<ext> in dir.
     */
    fun getFile(dir: File, name: String, ext: String): File {
        val file = File(dir, "$name.$ext")
        FileExtensionsKt.ensureEmpty(file)
        return file
    }
}
