package com.dalveren.hamster.base.spear

import com.dalveren.android.locator.ServiceLocator

/**
 * Looks up a deployed Hamster service; fails when it was never deployed.
 */
object SpearRegistry {
    /**
     * Inline and reified, so T's class is known at the call site.
     */
    inline fun <reified T : Any> require(): T =
        ServiceLocator.getService(T::class.java)
            ?: throw IllegalStateException("${T::class.java.name} is not deployed")
}
