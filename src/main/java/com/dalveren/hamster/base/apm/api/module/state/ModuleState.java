package com.dalveren.hamster.base.apm.api.module.state;

/**
 * Reports whether a module is active, ready, and how long its delay is.
 */
public interface ModuleState {
    boolean isActive();

    boolean isReady();

    long getDelay();


    /**
     * Both defaults report true, so a module counts as active and ready unless it overrides them.
     */
    final class Defaults {
        public static boolean isActive(ModuleState $this) {
            return true;
        }

        public static boolean isReady(ModuleState $this) {
            return true;
        }
    }
}
