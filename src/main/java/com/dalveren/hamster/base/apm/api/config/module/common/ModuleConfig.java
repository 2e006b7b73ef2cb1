package com.dalveren.hamster.base.apm.api.config.module.common;

/**
 * Base of the per-module APM configurations.
 */
public abstract class ModuleConfig {
    /**
     * Every subclass here defaults this to true when the key is absent.
     */
    public abstract boolean getEnable();
}
