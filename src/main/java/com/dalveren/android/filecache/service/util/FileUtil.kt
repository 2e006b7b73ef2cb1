@file:JvmName("CacheFileUtil")

package com.dalveren.android.filecache.service.util

import com.dalveren.android.filecache.service.extension.FileExtensionsKt
import java.io.File

/**
 * True when the file exists and is empty afterwards.
 */
fun ensureEmpty(file: File): Boolean = FileExtensionsKt.ensureEmpty(file)
