package com.dalveren.hamster.base.pool

import java.util.ArrayDeque

/**
 * Reuses up to maxSize objects of one type; acquire gives a pooled one or a new one.
 */
class ObjectPool(private val type: Class<out Poolable>, private val maxSize: Int) {
    interface Poolable {
        fun reset()
    }

    private val pool = ArrayDeque<Poolable>()

    @Synchronized
    fun acquire(requested: Class<*>): Any? {
        // Any other class gets null, not an instance.
        if (requested != type) {
            return null
        }
        // newInstance needs a public no-argument constructor on type.
        return pool.pollFirst() ?: type.newInstance()
    }

    @Synchronized
    fun release(obj: Poolable) {
        // Reset even when dropped; past maxSize the object is left to the garbage collector.
        obj.reset()
        if (pool.size < maxSize) {
            pool.addLast(obj)
        }
    }
}
