package com.renbelia.android.core.job.activity.monitor

/**
 * How a page-load detection ended.
 */
enum class DetectEndType {
    /**
     * NONE stays an ActivityCycle's value until setEndType is called.
     */
    NONE, LOAD_SUCCESS, LOAD_FAILED, DETECT_FAILED, DETECT_CANCEL
}
