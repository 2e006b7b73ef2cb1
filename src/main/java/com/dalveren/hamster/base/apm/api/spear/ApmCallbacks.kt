package com.dalveren.hamster.base.apm.api.spear

import java.util.concurrent.ConcurrentHashMap

/**
 * Named callbacks modules leave for others: the latest one per name is kept.
 */
class ApmCallbacks {
    interface Callback {
        fun onCollected()
    }

    private val callbacks = ConcurrentHashMap<String, Callback>()

    fun register(name: String, callback: Callback) {
        callbacks[name] = callback
        // Runs at once on the registering thread, after the entry is stored.
        callback.onCollected()
    }

    fun get(name: String): Callback? = callbacks[name]
}
