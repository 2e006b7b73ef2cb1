package com.dalveren.hamster.base.apm.api.module.state;

import kotlin.coroutines.d;
import kotlin.r;

/**
 * Suspending start that takes a continuation and returns its result or a suspend marker.
 */
public interface Startable {
    Object start(d<? super r> completion);
}
