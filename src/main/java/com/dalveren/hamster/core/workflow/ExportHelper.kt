package com.dalveren.hamster.core.workflow

import com.dalveren.hamster.base.path.HamsterPaths
import java.io.File

/**
 * Finds the files of one session for an export.
 */
internal object ExportHelper {
    /**
     * Matches a substring and searches subfolders, so session "a1" also picks up "a10.log"; a
     * missing dir gives an empty list.
     */
    fun collectFiles(dir: String, sessionName: String): List<File> =
        File(dir).walkTopDown().filter { it.isFile && it.name.contains(sessionName) }.toList()

    /**
     * A heap dump or other extra file named after the session, if any.
     */
    fun findFile(sessionName: String): File? =
        File(HamsterPaths.dataDir()).listFiles()?.firstOrNull { it.isFile && it.name == "$sessionName.extra" }
}
