package com.dalveren.hamster.base.apm.api.memory

import com.google.gson.annotations.SerializedName

/**
 * A memory reading: whether it is over the threshold (1) and the heap figures.
 */
class MemoryData {
    /**
     * 0 by default, and 1 when the reading is over the threshold.
     */
    @SerializedName("lowMemory") var lowMemory = 0
    @SerializedName("usedMemory") var usedMemory = 0L
    @SerializedName("usedRatio") var usedRatio = 0.0
    @SerializedName("pss") var pss = 0L
}
