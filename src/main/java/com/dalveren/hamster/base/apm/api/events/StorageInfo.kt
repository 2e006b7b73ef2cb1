/*
 * Carries the figures of one storage collection for Gson, under the annotated names. Every figure
 * starts at zero or an empty list, and time is fixed when the object is built.
 */
package com.dalveren.hamster.base.apm.api.events

import com.google.gson.annotations.SerializedName

/**
 * Storage figures of one collection, in bytes and ms.
 */
class StorageInfo {
    @SerializedName("appSize") var appSize = 0L
    @SerializedName("dirFiles") var dirFiles: List<String> = emptyList()
    @SerializedName("cacheFiles") var cacheFiles: List<String> = emptyList()
    @SerializedName("sdCardTotal") var sdCardTotal = 0L
    @SerializedName("sdCardFree") var sdCardFree = 0L
    @SerializedName("systemTotal") var systemTotal = 0L
    @SerializedName("systemFree") var systemFree = 0L
    @SerializedName("firstInstallTime") var firstInstallTime = 0L
    @SerializedName("lastUpdateTime") var lastUpdateTime = 0L
    @SerializedName("collectCostMs") var collectCostMs = 0L
    @SerializedName("time") val time = System.currentTimeMillis()

    /**
     * Built from time, so a time of 1000 gives storage_1000, and two objects made in the same
     * millisecond share a key.
     */
    fun key(): String = "storage_$time"
}
