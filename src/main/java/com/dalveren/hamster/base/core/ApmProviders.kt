package com.dalveren.hamster.base.core

import com.dalveren.hamster.base.apm.api.info.InfoSource

/**
 * Extra information the host app adds to reported tasks.
 */
object ApmProviders {
    /**
     * Null until the host sets one; volatile so readers on any thread see the latest value.
     */
    @Volatile
    var infoProvider: InfoSource? = null
}
