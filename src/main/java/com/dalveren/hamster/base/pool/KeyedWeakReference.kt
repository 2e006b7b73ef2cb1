package com.dalveren.hamster.base.pool

import java.lang.ref.WeakReference

/**
 * A weak reference that counts the checks that still found its object.
 */
class KeyedWeakReference(referent: Any) : WeakReference<Any>(referent) {
    /**
     * Starts at 0; callers raise it, and nothing here resets it.
     */
    var countTimes = 0
}
