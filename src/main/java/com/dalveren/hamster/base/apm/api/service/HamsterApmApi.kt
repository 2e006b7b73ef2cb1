package com.dalveren.hamster.base.apm.api.service

import com.dalveren.hamster.base.apm.api.module.ApmModuleFactory
import com.dalveren.hamster.base.apm.api.module.DispatchType

/**
 * The APM service: the module factories per dispatcher and who is told when a module starts.
 */
interface HamsterApmApi {
    interface Callback {
        fun onModuleStarted(name: String)
    }

    fun setCallback(callback: Callback)

    fun getCallback(): Callback?

    fun register(factory: ApmModuleFactory)

    /**
     * Returns the factories registered for one dispatcher, chosen by each factory's dispatchType.
     */
    fun factories(type: DispatchType): List<ApmModuleFactory>
}
