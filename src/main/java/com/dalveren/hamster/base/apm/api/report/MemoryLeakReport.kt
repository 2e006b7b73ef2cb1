/*
 * One memory leak record for Gson; name and dump path start null, and the memory figures start at
 * zero.
 */
package com.dalveren.hamster.base.apm.api.report

import com.google.gson.annotations.SerializedName

class MemoryLeakReport {
    @SerializedName("name") var name: String? = null
    @SerializedName("dumpPath") var dumpPath: String? = null
    @SerializedName("javaMemory") var javaMemory = 0L
    @SerializedName("javaMemoryRadio") var javaMemoryRadio = 0.0
    @SerializedName("runtimeMemory") var runtimeMemory = 0L
}
