package com.dalveren.hamster.net.registry

import com.dalveren.hamster.net.process.NetProcessInfo
import java.util.Collections
import java.util.IdentityHashMap

/**
 * Holds the network calls under way, so they stay alive until reported.
 */
object NetProcessRegistry {
    /**
     * Compares by identity, not equals, so each instance is held until that same instance is
     * unregistered.
     */
    private val processes = Collections.synchronizedSet(Collections.newSetFromMap(IdentityHashMap<NetProcessInfo, Boolean>()))

    fun register(process: NetProcessInfo) {
        processes.add(process)
    }

    fun unregister(process: NetProcessInfo) {
        processes.remove(process)
    }

    fun size(): Int = processes.size
}
