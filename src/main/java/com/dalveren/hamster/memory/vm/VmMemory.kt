package com.dalveren.hamster.memory.vm

/**
 * For example, 64 MB total and 20 MB free gives 44 MB used.
 */
object VmMemory {
    /**
     * Bytes of the Java heap in use.
     */
    fun getRuntimeMemory(): Long = Runtime.getRuntime().let { it.totalMemory() - it.freeMemory() }
}
