/*
 * Reads a whole stream into a byte array, closing the stream afterwards, and writes bytes to a
 * path by appending or replacing.
 */
package com.dalveren.hamster.base.zip

import java.io.File
import java.io.InputStream

object FileUtils {
    fun read(input: InputStream): ByteArray = input.use { it.readBytes() }

    fun write(path: String, data: ByteArray, append: Boolean) {
        val file = File(path)
        if (append) file.appendBytes(data) else file.writeBytes(data)
    }
}
