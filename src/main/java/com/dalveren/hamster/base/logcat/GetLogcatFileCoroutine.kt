/*
 * Runs the given command, writes its output to a new log file and sends the file's absolute path
 * on the channel. It sends an empty string when the permission check fails or any exception is
 * thrown.
 */
package com.dalveren.hamster.base.logcat

import com.dalveren.android.filecache.service.extension.fileCreate
import com.dalveren.hamster.base.Hamster
import com.dalveren.hamster.base.log.HamsterLog
import com.dalveren.hamster.base.zip.DeviceUtils
import com.dalveren.hamster.base.zip.FileUtils
import com.dalveren.hamster.base.zip.PermissionChecker
import kotlinx.coroutines.channels.SendChannel

internal suspend fun getLogcatFile(commandLine:ArrayList<String>, sendChannel:SendChannel<String>) {
    try {
        // The READ_LOGS check only applies on unrestricted devices; restricted devices go straight
        // to running the command.
        if (!DeviceUtils.isRestricted() && !PermissionChecker(Hamster.context()).hasPermission("android.permission.READ_LOGS")) {
            sendChannel.send("")
            return
        }

        // stderr is merged into stdout, so error text also lands in the file.
        val process = ProcessBuilder().command(commandLine).redirectErrorStream(true).start()

        val file = LogcatFromJava.context.fileCreate("app_log", "log")

       FileUtils.write(file.absolutePath, FileUtils.read(process.inputStream), false)
        process.destroy()
        sendChannel.send(file.absolutePath)
    } catch (t: Exception) {
        HamsterLog.logger.error("LogcatFromJava", t)
        sendChannel.send("")
    }
}
