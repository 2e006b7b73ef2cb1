package com.dalveren.hamster.base.apm.api.file

import com.google.gson.annotations.SerializedName
import java.util.UUID

/**
 * The result of one file scan.
 */
class FileInfoData(@SerializedName("items") val items: List<FileInfoItem>) {
    /**
     * A fresh random id per instance, so two scans with equal items still differ.
     */
    @SerializedName("id")
    val id: String = UUID.randomUUID().toString()
}
