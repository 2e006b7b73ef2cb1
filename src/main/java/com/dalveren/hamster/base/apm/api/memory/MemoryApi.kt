/*
 * Holds one dispatcher that passes each MemoryData to every added listener.
 */
package com.dalveren.hamster.base.apm.api.memory

import java.util.concurrent.CopyOnWriteArrayList

/**
 * Memory events for whoever listens.
 */
class MemoryApi {
    class MemoryDispatcher {
        private val listeners = CopyOnWriteArrayList<(MemoryData) -> Unit>()

        fun addListener(listener: (MemoryData) -> Unit) {
            listeners.add(listener)
        }

        fun dispatch(data: MemoryData) {
            // Runs listeners in order on the caller's thread; the copy-on-write list lets one be
            // added mid-dispatch without error.
            listeners.forEach { it(data) }
        }
    }

    val memoryDispatcher = MemoryDispatcher()
}
