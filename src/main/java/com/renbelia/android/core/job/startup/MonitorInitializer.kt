package com.renbelia.android.core.job.startup

import com.dalveren.hamster.base.apm.api.info.PageInfo

/**
 * Times the start-up pages; the first page left is the launch page. A page is recorded, with its
 * resume time, when it is paused: StartupTask names it only after resume().
 */
internal class MonitorInitializer : PageInfo() {
    var firstPage: String? = null
        private set

    override fun pause() {
        super.pause()
        // Only the first pause sets firstPage; later pauses leave it as it is.
        if (firstPage == null) {
            firstPage = pageName
        }
        // Every pause appends, so a page paused twice is listed twice, each time with its current
        // resumeTime.
        StartupReporter.pages.add(this.pageName.toString() to resumeTime)
    }
}
