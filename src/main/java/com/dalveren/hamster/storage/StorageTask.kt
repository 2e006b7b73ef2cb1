/*
 * Periodically collects one storage snapshot for the app and reports it. After a configured delay,
 * run reads a timestamp from SpStore and stops unless the refresh interval has passed. It saves
 * the new time before collecting, so a run that throws partway still waits a full interval before
 * the next try. It fills one StorageInfo with app directory sizes, external and root volume stats,
 * a low-storage check and install times. It then registers the snapshot under "storage" with
 * ApmCallbacks, reports it, and keeps it in the shared cache.
 */
package com.dalveren.hamster.storage

import android.content.pm.PackageInfo
import android.os.Environment
import android.os.StatFs
import android.os.SystemClock
import com.dalveren.hamster.base.apm.api.events.EventSource
import com.dalveren.hamster.base.apm.api.events.StorageInfo
import com.dalveren.hamster.base.apm.api.module.ModuleProperty
import com.dalveren.hamster.base.apm.api.spear.ApmCallbacks
import com.dalveren.hamster.base.apm.core.ApmReporter
import com.dalveren.hamster.base.apm.core.BaseModule
import com.dalveren.hamster.base.app.Hamster
import com.dalveren.hamster.base.cache.LruCache
import com.dalveren.hamster.base.log.HamsterLog
import com.dalveren.hamster.base.spear.SpearRegistry
import com.dalveren.hamster.base.util.sp.SpStore
import kotlinx.coroutines.delay

class StorageTask(property: ModuleProperty) : BaseModule(property) {

    private val config = Hamster.apm.storage

    override suspend fun run() {
        delay(config.delayMs)

        if (!isRefreshDue()) {
            return
        }
        // Saving before the collection steps means an exception in them does not cause a retry on
        // the next run.
        saveRefreshTime()

        val startTime = SystemClock.uptimeMillis()
        val info = StorageInfo()

        collectStorageDirs(info)
        collectSdCardStats(info)
        collectSystemStats(info)
        checkLowStorage(info)
        collectInstallTimes(info)

        // Covers only the collection steps, not the initial delay.
        info.collectCostMs = SystemClock.uptimeMillis() - startTime

        registerStorageInfo(info)
        ApmReporter.report(info)

        // Keyed by info.key(), so a later snapshot with the same key replaces the earlier one.
        cache.put2(info.key(), info)
    }

    private fun registerStorageInfo(info: StorageInfo) {
        SpearRegistry.require<ApmCallbacks>()
            .register("storage", StorageCollectCallback(info))
    }

    private fun collectStorageDirs(info: StorageInfo) {
        val context = Hamster.context
        // A null limitOverride is passed through as null when the config leaves it unset.
        val scanner = StorageScanner(config.maxDirFiles.toInt(), config.limitOverride?.toInt())
        scanner.addDir(context.filesDir)
        scanner.addDir(context.cacheDir)
        // External directories are null when shared storage is unavailable, and are then left out
        // of the scan.
        context.getExternalFilesDir(null)?.let { scanner.addDir(it) }
        context.externalCacheDir?.let { scanner.addDir(it) }
        info.appSize = scanner.totalSize()
        info.dirFiles = scanner.dirList()
        info.cacheFiles = scanner.cacheList()
    }

    private fun collectSdCardStats(info: StorageInfo) {
        // Unless the storage is mounted, the sdCard fields keep their StorageInfo defaults.
        if (Environment.MEDIA_MOUNTED != Environment.getExternalStorageState()) {
            return
        }
        val path = Environment.getExternalStorageDirectory()
        val stat: StatFs
        try {
            stat = StatFs(path.path)
        } catch (e: Exception) {
            HamsterLog.e(TAG, "[calcSDCard]", e)
            return
        }
        // Widening to Long before multiplying avoids Int overflow: for example, 4096-byte blocks
        // times 2,000,000 blocks is 8,192,000,000 bytes.
        val blockSize = stat.blockSize.toLong()
        val totalBlocks = stat.blockCount.toLong()
        val availableBlocks = stat.availableBlocks.toLong()
        info.sdCardTotal = totalBlocks * blockSize
        info.sdCardFree = availableBlocks * blockSize
    }

    private fun collectSystemStats(info: StorageInfo) {
        // Measures the volume holding the system root directory.
        val dataDir = Environment.getRootDirectory()
        val stat: StatFs
        try {
            stat = StatFs(dataDir.path)
        } catch (e: Exception) {
            HamsterLog.e(TAG, "[calcSystem]", e)
            return
        }
        val blockSize = stat.blockSize.toLong()
        val totalBlocks = stat.blockCount.toLong()
        val availableBlocks = stat.availableBlocks.toLong()
        info.systemTotal = totalBlocks * blockSize
        info.systemFree = availableBlocks * blockSize
    }

    private fun checkLowStorage(info: StorageInfo) {
        // Compares the system volume's free space plus the app's scanned size against the
        // threshold.
        val totalUse = info.systemFree + info.appSize
        // threshold is configured in megabytes
        if (totalUse < config.lowStorageMb * 1024L * 1024L) {
            // For example, with a 500 MB threshold (524,288,000 bytes), 400 MB free plus a 50 MB
            // app size fires this. It fires on every due run that stays below the threshold.
            SpearRegistry.require<EventSource>().events.notifyListeners(Unit)
        }
    }

    private fun collectInstallTimes(info: StorageInfo) {
        val packageName = Hamster.application.packageName
        val pm = Hamster.application.packageManager
        val packageInfo: PackageInfo = pm.getPackageInfo(packageName, 0)
        info.firstInstallTime = packageInfo.firstInstallTime
        info.lastUpdateTime = packageInfo.lastUpdateTime
    }

    companion object {
        private const val TAG = "StorageTask"
        val cache: LruCache<StorageInfo> = LruCache()

        private fun isRefreshDue(): Boolean {
            val sp = SpStore.instance
            val lastTime = sp.getLong("sp_key_last_storage_info_time", 0)
            // With no stored time, lastTime is 0, so the first run is always due. The comparison
            // is strict, so an elapsed time exactly equal to the interval is not yet due.
            return System.currentTimeMillis() - lastTime > Hamster.apm.storage.refreshIntervalMs
        }

        private fun saveRefreshTime() {
            SpStore.instance
                .putLong("sp_key_last_storage_info_time", System.currentTimeMillis())
                .apply()
        }
    }
}
