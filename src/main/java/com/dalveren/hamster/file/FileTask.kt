/*
 * Periodically measures how much space the app's own directories take (files, cache, optionally
 * databases, and external paths when read permission is held) and reports each entry at or above a
 * size threshold. run() first checks a persisted last-run time. It then hands each configured
 * relative path to checkToSave, which resolves it against a base directory and passes existing
 * ones to scanFile. scanFile recurses down to the configured depth, summing sizes and counts
 * upward and recording qualifying entries in reportDataMap; below that depth scanDirectory totals
 * whole subtrees. The items are reported as one FileInfoData and kept in a shared cache.
 */
package com.dalveren.hamster.file

import android.os.Environment
import com.dalveren.hamster.base.apm.api.config.module.FileConfig
import com.dalveren.hamster.base.apm.api.file.FileInfoData
import com.dalveren.hamster.base.apm.api.file.FileInfoItem
import com.dalveren.hamster.base.apm.api.module.ModuleProperty
import com.dalveren.hamster.base.apm.api.module.state.ModuleState
import com.dalveren.hamster.base.apm.core.ApmReporter
import com.dalveren.hamster.base.apm.core.BaseModule
import com.dalveren.hamster.base.cache.LruCache
import com.dalveren.hamster.base.core.Hamster
import com.dalveren.hamster.base.extension.createLazy
import com.dalveren.hamster.base.log.HamsterLog
import com.dalveren.hamster.base.util.PermissionUtils
import com.dalveren.hamster.base.util.SpStore
import kotlinx.coroutines.delay
import java.io.File
import java.util.HashMap
import java.util.LinkedList

/**
 * Scan storage files and report
 */
class FileTask(property: ModuleProperty) : BaseModule(property), ModuleState {

    companion object {
        private const val TAG = "FileInfoTask"

        /**
         * Shared by every FileTask instance; each run stores its report here under the report id,
         * readable through getCache().
         */
        private val cache = LruCache<FileInfoData>()
        fun getCache(): LruCache<FileInfoData> {
            return cache
        }
    }

    private val configLazy = createLazy { Hamster.config.fileConfig }

    /**
     * Read once at construction, which works only because configLazy is declared above: property
     * initializers run in declaration order. Entries whose total size is below this are not
     * reported.
     */
    private val sizeThreshold = config.sizeThreshold

    /**
     * Keyed by absolute path and cleared at the start of each run; the first item recorded for a
     * path is kept.
     */
    private val reportDataMap = HashMap<String, FileInfoItem>()

    private class FileStat(
        var size: Long = 0,
        var count: Long = 0,
    )

    override val interval: Long
        get() = config.interval

    /**
     * The last-run time is saved before scanning, so a run that fails midway still waits a full
     * interval before the next scan.
     */
    override suspend fun run() {
        delay(config.initDelay)

        if (!isTimeToRun()) return
        updateLastTime()
        reportDataMap.clear()

        val depth = config.scanDepth.toInt()
        checkToSave(config.filesPaths, depth) { Hamster.context.filesDir.absolutePath }
        checkToSave(config.cachePaths, depth) { Hamster.context.cacheDir.absolutePath }

        val hasPermission = PermissionUtils.hasPermission("android.permission.READ_EXTERNAL_STORAGE")
        val externalPaths = config.externalPaths
        if (hasPermission) {
            if (!externalPaths.isNullOrEmpty()) {
                checkToSave(externalPaths, depth) { Environment.getExternalStorageDirectory().absolutePath }
            }
        }

        // The databases directory sits beside the files directory, so the base here is the parent
        // of filesDir rather than filesDir itself.
        if (config.scanDatabases) {
            checkToSave(listOf("databases"), depth) { Hamster.context.filesDir.parent }
        }

        val reportData = FileInfoData(reportDataMap.values.toList())
        ApmReporter.ensureTask(reportData)
        cache.put2(reportData.id, reportData)
    }

    private fun isTimeToRun(): Boolean {
        val lastRun = SpStore.getInstance().getLong("sp_key_last_file_info_time", 0L)
        val now = System.currentTimeMillis()
        // Strictly greater: with an interval of 3600000 ms, a run exactly one hour after the last
        // one is skipped. A stored time of 0, used when nothing was saved yet, lets the first run
        // pass.
        return now - lastRun > Hamster.config.fileConfig.interval
    }

    private fun updateLastTime() {
        SpStore.getInstance().putLong("sp_key_last_file_info_time", System.currentTimeMillis()).apply()
    }

    private fun checkToSave(
        relativePaths: List<String>?,
        depth: Int,
        baseDirProvider: () -> String?,
    ) {
        if (relativePaths.isNullOrEmpty()) {
            return
        }

        val parentDir: String = baseDirProvider() ?: run {
            HamsterLog.v(TAG, "[checkToSave] parentDir is empty")
            return
        }

        relativePaths.forEach { filePath: String ->
            if (filePath.contains("..")) {
                HamsterLog.d(TAG, "[checkToSave] illegal relative path: $filePath")
                return@forEach
            }

            val path = parentDir + File.separator + filePath
            val file = File(path)
            if (!file.exists()) {
                HamsterLog.v(TAG, "[checkToSave] file not exist: $path")
                return@forEach
            }

            HamsterLog.v(TAG, "[checkToSave] save: $path")
            scanFile(file, depth)
        }
    }

    /**
     * Each directory level uses one unit of depth. With depth 2, the starting directory and its
     * subdirectories are recursed into and recorded, while each grandchild directory is totaled by
     * scanDirectory and its stat added to its parent. Anything that is neither a file nor a
     * directory, such as a vanished path, contributes zero.
     */
    private fun scanFile(file: File, depth: Int): FileStat {
        when {
            file.isFile -> {
                val stat = FileStat(file.length(), 1L)
                recordFileInfo(file, stat)
                return stat
            }

            file.isDirectory -> {
                if (depth == 0) {
                    return scanDirectory(file)
                }

                val stat = FileStat()
                // listFiles returns null when the directory cannot be listed, and the directory is
                // then passed on with zero totals.
                val files = file.listFiles()
                if (files != null) {
                    for (child in files) {
                        val childStat = scanFile(child, depth - 1)
                        stat.size += childStat.size
                        stat.count += childStat.count
                    }
                }

                // Children are recorded before their parent, so the parent's entry carries the
                // summed subtree size and file count.
                recordFileInfo(file, stat)
                return stat
            }

            else -> return FileStat()
        }
    }

    private fun recordFileInfo(file: File, stat: FileStat) {
        // Applies to directories too, so a directory is listed once its combined subtree size
        // reaches the threshold, even if no single file does.
        if (stat.size < sizeThreshold) {
            return
        }

        val path = file.absolutePath
        if (reportDataMap.containsKey(path)) {
            return
        }

        val fileInfoItem = FileInfoItem()
        fileInfoItem.name = file.name
        fileInfoItem.path = path
        fileInfoItem.type = getFileType(file)
        fileInfoItem.lastModified = file.lastModified()
        fileInfoItem.size = stat.size
        fileInfoItem.readable = if (file.canRead()) 1 else 0
        fileInfoItem.writable = if (file.canWrite()) 1 else 0
        fileInfoItem.executable = if (file.canExecute()) 1 else 0
        fileInfoItem.fileCount = stat.count

        reportDataMap[path] = fileInfoItem
    }

    /**
     * Breadth-first walk with an explicit queue instead of recursion, so deep trees do not grow
     * the call stack. It counts every regular file below dir but records nothing in reportDataMap.
     */
    private fun scanDirectory(dir: File): FileStat {
        val stat = FileStat()
        val queue = LinkedList<File>()
        val files = dir.listFiles()
        if (files == null || files.isEmpty()) {
            return stat
        }

        for (file in files) {
            if (file.isDirectory) {
                queue.add(file)
            } else {
                stat.size += file.length()
                stat.count++
            }
        }

        while (!queue.isEmpty()) {
            val tmpFile = queue.removeFirst()
            if (tmpFile.isDirectory) {
                val tmpFiles = tmpFile.listFiles()
                if (tmpFiles == null || tmpFiles.isEmpty()) {
                    continue
                }

                for (file in tmpFiles) {
                    if (file.isDirectory) {
                        queue.add(file)
                    } else {
                        stat.size += file.length()
                        stat.count++
                    }
                }
            } else {
                stat.size += tmpFile.length()
                stat.count++
            }
        }
        return stat
    }

    private fun getFileType(file: File): Int {
        return when {
            file.isDirectory -> FileInfoItem.FileType.directory
            file.isFile -> FileInfoItem.FileType.file
            else -> FileInfoItem.FileType.other
        }
    }

    private val config: FileConfig
        get() = configLazy.value

}
