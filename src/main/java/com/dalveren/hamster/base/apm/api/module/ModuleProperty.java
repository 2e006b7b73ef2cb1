package com.dalveren.hamster.base.apm.api.module;

/**
 * The property a module factory hands to the module it creates: the module's name and the
 * dispatcher it runs on.
 */
public class ModuleProperty implements ModuleConfig {
    private final String name;
    private final DispatchType dispatchType;

    public ModuleProperty(String name, DispatchType dispatchType) {
        this.name = name;
        this.dispatchType = dispatchType;
    }

    @Override
    public String getName() {
        return name;
    }

    /**
     * Not part of ModuleConfig, so a caller holding only the interface cannot read it.
     */
    public DispatchType getDispatchType() {
        return dispatchType;
    }
}
