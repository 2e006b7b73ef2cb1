/*
 * Builds the APM service, fills it with four module factories, and registers it with the
 * ServiceLocator along with the callbacks, event, memory and diagnostics services. All of this
 * runs once, in the object initializer. Factories keep their registration order and are filtered
 * by dispatch type on request.
 */
package com.dalveren.hamster.base.collector

import com.dalveren.android.locator.ServiceLocator
import com.dalveren.hamster.base.apm.api.module.ApmModuleFactory
import com.dalveren.hamster.base.apm.api.module.DispatchType
import com.dalveren.hamster.base.apm.api.service.HamsterApmApi
import com.dalveren.hamster.base.apm.api.debug.MemoryDiagnostics
import com.dalveren.hamster.base.apm.api.events.EventSource
import com.dalveren.hamster.base.apm.api.events.EventSourceImpl
import com.dalveren.hamster.base.apm.api.memory.MemoryApi
import com.dalveren.hamster.base.apm.api.spear.ApmCallbacks
import com.dalveren.hamster.memory.celling.MemoryCellingTask
import com.dalveren.hamster.storage.StorageTask
import com.dalveren.hamster.file.FileTask
import com.renbelia.android.core.job.startup.StartupTask
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Registers the APM service and the built-in module factories; referencing the object deploys
 * them.
 */
object HamsterSpearCollector {

    /**
     * Holds one optional callback and the factory list. It is what ApmDispatcher and TaskManager
     * get from the ServiceLocator as HamsterApmApi.
     */
    private class ApmService : HamsterApmApi {
        @Volatile
        private var callback: HamsterApmApi.Callback? = null
        /**
         * The copy-on-write list lets factories() filter while another thread registers.
         * Registering the same factory twice keeps both entries.
         */
        private val factories = CopyOnWriteArrayList<ApmModuleFactory>()

        override fun setCallback(callback: HamsterApmApi.Callback) {
            this.callback = callback
        }

        override fun getCallback(): HamsterApmApi.Callback? = callback

        override fun register(factory: ApmModuleFactory) {
            factories.add(factory)
        }

        /**
         * Returns a new list on each call, and an empty one when no factory has that type.
         */
        override fun factories(type: DispatchType): List<ApmModuleFactory> =
            factories.filter { it.dispatchType == type }
    }

    init {
        val service = ApmService()
        // Each lambda receives the module config and builds the module. The first argument is the
        // name that TaskManager and ApmSettings check.
        service.register(ApmModuleFactory("fileinfo", DispatchType.IO) { FileTask(it) })
        service.register(ApmModuleFactory("storage", DispatchType.IO) { StorageTask(it) })
        service.register(ApmModuleFactory("memory_celling", DispatchType.COMPUTE) { MemoryCellingTask(it) })
        service.register(ApmModuleFactory("startup", DispatchType.MAIN) { StartupTask(it) })
        ServiceLocator.register(ApmCallbacks::class.java, ApmCallbacks())
        ServiceLocator.register(EventSource::class.java, EventSourceImpl())
        ServiceLocator.register(MemoryApi::class.java, MemoryApi())
        ServiceLocator.register(MemoryDiagnostics::class.java, MemoryDiagnostics())
        ServiceLocator.register(HamsterApmApi::class.java, service)
    }

    fun deploy() {
        // the work is done in init
    }
}
