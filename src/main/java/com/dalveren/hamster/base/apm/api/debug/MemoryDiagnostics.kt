package com.dalveren.hamster.base.apm.api.debug

import java.util.concurrent.ConcurrentHashMap

/**
 * Latest diagnostic text and value per key, computed when put.
 */
class MemoryDiagnostics {
    val infos = ConcurrentHashMap<String, String>()
    val values = ConcurrentHashMap<String, Float>()

    fun putInfo(key: String, info: () -> String) {
        // The lambda runs at once on the calling thread. A later put for the same key replaces the
        // value.
        infos[key] = info()
    }

    fun putValue(key: String, value: () -> Float) {
        values[key] = value()
    }
}
