package com.dalveren.hamster.base.apm.api.module;

/**
 * What a module is created with: its name.
 */
public interface ModuleConfig {
    /**
     * Shares its simple name with the config base class in config.module.common, so check the
     * imports.
     */
    String getName();
}
