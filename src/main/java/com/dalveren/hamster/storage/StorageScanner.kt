package com.dalveren.hamster.storage

import java.io.File

/**
 * Sums the app's folders and lists the biggest entries: at most maxDirFiles per list (or the
 * override when given), as "path:size".
 */
internal class StorageScanner(private val maxDirFiles: Int, limitOverride: Int?) {
    /**
     * A given override replaces maxDirFiles even when larger; zero lists nothing.
     */
    private val limit = limitOverride ?: maxDirFiles
    private var total = 0L
    private val dirs = ArrayList<Pair<String, Long>>()
    private val caches = ArrayList<Pair<String, Long>>()

    fun addDir(dir: File) {
        // Folders whose name contains "cache", in any case, send all their entries to the cache
        // list.
        val isCache = dir.name.contains("cache", ignoreCase = true)
        // Unreadable folders are skipped.
        dir.listFiles()?.forEach { child ->
            val size = child.walkTopDown().filter { it.isFile }.sumOf { it.length() }
            total += size
            (if (isCache) caches else dirs).add(child.absolutePath to size)
        }
    }

    fun totalSize(): Long = total

    private fun top(list: List<Pair<String, Long>>) =
        list.sortedByDescending { it.second }.take(limit).map { "${it.first}:${it.second}" }

    fun dirList(): List<String> = top(dirs)

    fun cacheList(): List<String> = top(caches)
}
