/*
 * Watches an object suspected of leaking. A pooled entry holds a weak reference to the object, and
 * a background coroutine checks that reference repeatedly, forcing a GC and waiting 5 s between
 * checks. If the reference clears, the entry goes back to the pool. If the object is still alive
 * when the configured retry count is reached, listeners are told. Unless a filter stops it, and
 * only when the memory_leak switch is on, an hprof is dumped, zipped with extra files and logcat,
 * and reported. Listeners on the shared event bus are notified at each stage.
 */
package com.dalveren.hamster.memory.leak.inspect

import com.dalveren.android.filecache.service.file.FileCacheHelper
import com.dalveren.hamster.base.HamsterCore
import com.dalveren.hamster.base.apm.api.listener.Listener
import com.dalveren.hamster.base.apm.api.observer.Observable
import com.dalveren.hamster.base.apm.api.report.MemoryLeakReport
import com.dalveren.hamster.base.apm.control.ApmSwitch
import com.dalveren.hamster.base.apm.core.ApmReporter
import com.dalveren.hamster.base.command.CommandFactory
import com.dalveren.hamster.base.extension.createLazy
import com.dalveren.hamster.base.log.HamsterLog
import com.dalveren.hamster.base.pool.InspectEntry
import com.dalveren.hamster.base.pool.KeyedWeakReference
import com.dalveren.hamster.base.pool.ObjectPool
import com.dalveren.hamster.base.task.ThreadPools
import com.dalveren.hamster.base.util.DebugUtil
import com.dalveren.hamster.base.util.EnvUtil
import com.dalveren.hamster.base.util.PermissionUtil
import com.dalveren.hamster.base.zip.ZipUtil
import com.dalveren.hamster.memory.vm.VmMemory
import com.dalveren.hamster.memorydump.DumpResult
import com.dalveren.hamster.memorydump.MemoryDumper
import java.io.File
import java.lang.ref.WeakReference
import java.util.UUID
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal object LeakInspector {

    /**
     * Entries come from this pool and go back to it when the object is collected or an error is
     * thrown.
     */
    private var objectPool: ObjectPool =
        ObjectPool(
                InspectEntry::class.java,
                20)

    private val eventBus: Observable<Listener> by createLazy { Observable<Listener>() }

    fun inspect(suspiciousObj: Any,
                digest: String) {
       innerInspect(suspiciousObj,
               digest)
    }


    private fun innerInspect(obj: Any,  digest: String) {
        // inspectStart fires before the ignore filter runs, so listeners see objects that are then
        // skipped.
        eventBus.forEachListener { callback -> callback.inspectStart(obj) }

        // The default filter returns false, so no object is skipped unless the filter is replaced.
        if (ignoreFilter.invoke(obj)) {
            return
        }

        val entry: InspectEntry? = acquireEntry(obj,
                digest)

        // The entry is null when the pool yields nothing usable or filling the entry throws.
        if (entry == null) {
            return
        }

        // Checking starts at count 0 on the background dispatcher, so the caller is not blocked by
        // the GC calls or the delays.
        GlobalScope.launch(ThreadPools.backgroundDispatcher) {
            inspectorRun(entry,0)
        }
    }

    private fun acquireEntry(obj: Any,
                             digest: String): InspectEntry? {
        // 如果在生成获取InspectEntry对象的时候抛出异常，则不对该对象进行内存泄漏检测
        return try {
            (objectPool.acquire(InspectEntry::class.java) as? InspectEntry)?.apply {
                // A weak reference lets the object be collected while it is being watched.
                ref = KeyedWeakReference(obj)
                val uuid = UUID.randomUUID().toString()
                this.uuid = uuid.toCharArray()
                this.digest = digest
                this.className = obj.javaClass.simpleName
            }
        } catch (ignore: Exception) {
            null
        }
    }

    private var ignoreFilter: (Any) -> Boolean = { false }

    private var weakRefFilter: (WeakReference<Any>?) -> Boolean = { false }

    private var prepareFilesProvider: (String) -> List<String>? = { null }

    private var lastGcTime = 0L

    private suspend fun inspectorRun(entry: InspectEntry?,
                                     count: Int) {
        var currentCount = count
        if (entry == null) {
            HamsterLog.debug("LeakInspector", "uuid is null")
            return
        }
        // This string is the log key and also the leakName passed to the dump and report.
        val uuidStr = entry.toString()

        try {
            HamsterLog.info("LeakInspector", "Inspecting $uuidStr Time=${System.currentTimeMillis()} count=${currentCount}")

            // A cleared reference means the object was collected, so there is no leak.
            if (entry.ref?.get() == null) {
                // If we no longer see our reference, exit early
                HamsterLog.info("LeakInspector", "inspect ", uuidStr, " finished no leak")
                objectPool.release(entry)
                return
            }

            entry.ref?.apply { countTimes++ }

            // Worked example with a retry count of 3: the call with count 0 moves it to 1 and
            // waits, the call with 1 moves it to 2 and waits, and the call with 2 moves it to 3
            // and reports a leak. That is about 10 s of waiting.
            currentCount++

            // Retry limit reached: the object is still held, report it and dump memory
            if (currentCount >= HamsterCore.getConfig().getMemoryConfig().getLeakRetryCount()) {
                eventBus.forEachListener { callback -> callback.leakCheck(entry.ref, entry.ref?.get() != null) }

                // If this filter returns true, listeners have already been told but no dump is
                // made.
                if (weakRefFilter.invoke(entry.ref)) {
                    return
                }

                if(ApmSwitch.isEnabled("memory_leak", EnvUtil.getEnvironment()))
                    dumpMemory(uuidStr)

            } else {
                triggerGc()
                // Wait 5s, then check whether the object has been released
                eventBus.forEachListener { callback -> callback.retry((currentCount - 1) * 5000 / 1000, uuidStr) }
                delay(5000)
                // The recursion deepens by one level per retry, so its depth is bounded by the
                // retry count.
                inspectorRun(entry,currentCount)
            }

        } catch (e: Throwable) {
            // Any throwable, including one from a listener, sends the entry back to the pool.
            HamsterLog.error("LeakInspector", "error, $uuidStr, Time=${System.currentTimeMillis()} count=${currentCount} Throwable: ", e)
            objectPool.release(entry)
        }
    }

    private suspend fun dumpMemory(leakName: String): DumpResult {
        val dumpResult = DumpResult()
        val files = mutableListOf<String>()

        eventBus.forEachListener { callback -> callback.dumpStart(leakName) }

        // prepare file list
        val prepareFiles = prepareFilesProvider(leakName)
        val zipName = "${leakName}_leak"

        val dumpPath = MemoryDumper.dumpHprof(leakName)
        // A null path means the dump failed, so listeners get failure with an empty zip path and
        // nothing is reported.
        if (dumpPath == null) {
            eventBus.forEachListener { callback -> callback.dumpFinish(false, leakName, "") }
            HamsterLog.warn("LeakInspector", "generateHprof empty ", leakName)

        } else {
            eventBus.forEachListener { callback -> callback.hprofGenerated(leakName) }

            //get hprof file size
            val hprofFile = File(dumpPath)
            dumpResult.size = hprofFile.length()

            files.add(dumpPath)

            // collect custom files
            if(!prepareFiles.isNullOrEmpty()) files.addAll(prepareFiles)

            // collect logcat
            addLogcat(files)

            // pack ALL files to ZIP
            val zipPath = FileCacheHelper.getFile(MemoryDumper.getCacheDir(),zipName,"zip").absolutePath

            // Zipping covers the hprof first, then the provided files, then logcat when it was
            // collected.
            val zipCode = compressFiles(files,zipPath)
            dumpResult.success = zipCode
            dumpResult.zipPath = zipPath

            HamsterLog.info("LeakInspector", "generateHprof success, leakName=$leakName, dumpPath=$zipPath")
            eventBus.forEachListener { callback -> callback.dumpFinish(dumpResult.success, leakName, zipPath) }

            // The leak is reported only when the zip was created successfully.
            if(dumpResult.success) reportLeak(leakName,zipPath)
        }
        return dumpResult
    }

    private fun compressFiles(files: MutableList<String>, zipFile: String): Boolean {
        return try {
            ZipUtil.INSTANCE.zipPaths(files,zipFile,false)
        } catch (e: Exception) {
            // An exception from zipping counts as a failed zip rather than passing up to the
            // caller.
            false
        }
    }

    private fun triggerGc() {
        val current = System.currentTimeMillis()
        // Collection is throttled to once per 5 s, and lastGcTime is shared by all inspections
        // that are running at the same time.
        if (current - lastGcTime >= 5000) {
            System.runFinalization()
            Runtime.getRuntime().gc()
            lastGcTime = current
        }
    }


     private suspend fun addLogcat(files: MutableList<String>) {

        // Logcat is collected only in debug builds or when READ_LOGS has been granted.
        if(DebugUtil.isDebug() || PermissionUtil.hasPermission(HamsterCore.getContext(), "android.permission.READ_LOGS")){

            val cmd = CommandFactory.create(1)

            val code = cmd.execute()

            // A null or empty result adds no file.
            if (code?.isNotEmpty() == true) {
                files.add(code)
            }
        }
    }

    private fun reportLeak(leakName: String, dumpPath: String){
        MemoryLeakReport().apply {
            // Used heap is total minus free. For example, 64 MB used out of a 256 MB max gives a
            // ratio of 0.25.
            val javaMemory = Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory()
            val javaMemorySize = javaMemory.toDouble()
            val javaMemoryRadio = javaMemorySize * 1.0 / Runtime.getRuntime().maxMemory()
            this.runtimeMemory = VmMemory.getRuntimeMemory()
            this.name = leakName
            this.dumpPath = dumpPath
            this.javaMemory = javaMemorySize.toLong()
            this.javaMemoryRadio = javaMemoryRadio
            ApmReporter.ensureTask(this)
        }
    }
}
