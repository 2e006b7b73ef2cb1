package com.dalveren.hamster.base.apm.api.module;

/**
 * Gives the config a module was created with.
 */
public interface ConfigHolder {
    /**
     * This is the module package's ModuleConfig, which carries only the name.
     */
    ModuleConfig getConfig();
}
