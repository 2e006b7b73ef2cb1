package com.dalveren.hamster.base.apm.api.module;

import com.dalveren.hamster.base.apm.api.module.state.Startable;

import kotlin.coroutines.d;
import kotlin.r;

/**
 * A module combines starting, start/stop lifecycle hooks and a config holder.
 */
public interface ApmModule extends Startable, Lifecycle, ConfigHolder {

    final class ModuleDefaults {

        /**
         * Default start hook that delegates to the lifecycle default for onStart.
         */
        public static Object start(ApmModule $this, d<? super r> $completion) {
            return LifecycleDefaults.onStart($this,$completion);
        }

        /**
         * Default stop hook that delegates to the lifecycle default for onStop.
         */
        public static Object stop(ApmModule $this, d<? super r> $completion) {
            return LifecycleDefaults.onStop($this,$completion);
        }

    }
}
