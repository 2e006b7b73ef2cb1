package com.renbelia.android.core.job.startup

import com.dalveren.hamster.base.apm.api.info.PageInfo

/**
 * Times the start-up pages; the first resumed page is the launch page.
 */
internal class MonitorInitializer : PageInfo() {
    var firstPage: String? = null
        private set

    override fun resume(name: String?) {
        super.resume(name)
        if (firstPage == null) {
            firstPage = pageName
        }
        StartupReporter.pages.add(this.pageName.toString() to resumeTime)
    }
}
