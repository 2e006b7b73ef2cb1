package com.dalveren.hamster.base.apm.api.listener

import java.lang.ref.WeakReference

/**
 * Steps of a leak inspection, for whoever follows them.
 */
interface Listener {
    /**
     * Every step has an empty default, so a follower overrides only the ones it needs.
     */
    fun inspectStart(obj: Any) {}

    fun retry(afterSeconds: Int, uuid: String) {}

    fun leakCheck(ref: WeakReference<Any>?, leaked: Boolean) {}

    fun dumpStart(leakName: String) {}

    fun hprofGenerated(leakName: String) {}

    fun dumpFinish(success: Boolean, leakName: String, zipPath: String) {}
}
