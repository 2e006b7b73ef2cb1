package com.dalveren.hamster.base.apm.api.module;

/**
 * Where a module runs: main thread, computation pool, IO pool, one shared thread, or on the main
 * queue when it is idle.
 */
public enum DispatchType {
    /**
     * Factories are registered and listed per value here.
     */
    MAIN, COMPUTE, IO, SINGLE, IDLE
}
