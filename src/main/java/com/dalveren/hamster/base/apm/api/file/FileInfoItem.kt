/*
 * Describes one scanned entry for Gson, with name and path null until set and type defaulting to
 * FileType.other.
 */
package com.dalveren.hamster.base.apm.api.file

import com.google.gson.annotations.SerializedName

/**
 * One scanned file or folder.
 */
class FileInfoItem {
    @SerializedName("name") var name: String? = null
    @SerializedName("path") var path: String? = null
    @SerializedName("type") var type: Int = FileType.other
    @SerializedName("lastModified") var lastModified: Long = 0
    @SerializedName("size") var size: Long = 0
    @SerializedName("readable") var readable: Int = 0
    @SerializedName("writable") var writable: Int = 0
    @SerializedName("executable") var executable: Int = 0
    @SerializedName("fileCount") var fileCount: Long = 0

    /**
     * Type codes are stored as plain ints under the type key: 1 for file, 2 for directory, 3 for
     * other.
     */
    object FileType {
        const val file = 1
        const val directory = 2
        const val other = 3
    }
}
