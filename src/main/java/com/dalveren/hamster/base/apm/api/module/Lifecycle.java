package com.dalveren.hamster.base.apm.api.module;

import kotlin.coroutines.d;
import kotlin.r;

public interface Lifecycle {
    Object onStart(d<? super r> completion);

    Object onStop(d<? super r> completion);


    /**
     * Defaults that finish at once with Unit and do no work.
     */
    final class LifecycleDefaults {

        public static Object onStart(Lifecycle $this, d<? super r> $completion) {
            return r.a;
        }

        public static Object onStop(Lifecycle $this, d<? super r> $completion) {
            return r.a;
        }
    }
}
