package com.dalveren.android.locator

import java.util.concurrent.ConcurrentHashMap

/**
 * Process-wide registry of service implementations by their interface.
 */
object ServiceLocator {
    private val services = ConcurrentHashMap<Class<*>, Any>()

    fun <T : Any> register(type: Class<T>, service: T) {
        // A second registration for the same type replaces the first.
        services[type] = service
    }

    /**
     * Null when nothing is registered for type.
     */
    fun <T : Any> getService(type: Class<T>): T? = type.cast(services[type])
}
