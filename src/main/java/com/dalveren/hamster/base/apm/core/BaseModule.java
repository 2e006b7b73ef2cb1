package com.dalveren.hamster.base.apm.core;

import com.dalveren.hamster.base.apm.api.module.ApmModule;
import com.dalveren.hamster.base.apm.api.module.ModuleConfig;

import kotlin.b.b.k;
import kotlin.coroutines.d;
import kotlin.r;

/**
 * Stores a required config and uses the default start and stop hooks, which finish at once.
 */
public abstract class BaseModule implements ApmModule {
    private final ModuleConfig config;

    public BaseModule(ModuleConfig propertyArg) {
        // A null config fails here, at construction, and not on a later getConfig call.
        k.d(propertyArg, "propertyArg");
        this.config = propertyArg;
    }

    @Override
    public ModuleConfig getConfig() {
        return this.config;
    }

    @Override
    public Object onStart(d<? super r> $completion) {
        return ModuleDefaults.start(this,$completion);
    }

    @Override
    public Object onStop(d<? super r> $completion) {
        return ModuleDefaults.stop(this,$completion);
    }
}
