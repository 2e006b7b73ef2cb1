package com.dalveren.hamster.base.apm.api.info

import com.google.gson.annotations.SerializedName

/**
 * Data of a named task, reported with the device info.
 */
open class ApmInfo(@SerializedName("name") val name: String) {
    /**
     * Null until a caller fills it. Keys and values are plain strings.
     */
    @SerializedName("info")
    var info: Map<String, String>? = null
}
