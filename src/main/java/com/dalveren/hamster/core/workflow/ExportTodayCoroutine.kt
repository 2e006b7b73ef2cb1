/*
 * Gathers the current session's files from the log, data and HamsterNet cache directories, plus
 * one optional extra file, and zips them into a per-session archive at the external storage root.
 * It then shows a toast with the result. The directory scans and the zipping run on whichever
 * thread calls invoke. Only the toast is posted to ThreadPools.main.
 */
package com.dalveren.hamster.core.workflow

import android.os.Environment
import android.widget.Toast
import com.dalveren.android.filecache.service.util.SessionInfo
import com.dalveren.android.filecache.service.util.ensureEmpty
import com.dalveren.android.filecache.service.manager.FileCacheManager
import com.dalveren.hamster.base.env.HamsterEnv
import com.dalveren.hamster.base.path.HamsterPaths
import com.dalveren.hamster.base.task.ThreadPools
import com.dalveren.hamster.base.zip.ZipUtil
import java.io.File
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

internal class ExportTodayCoroutine {

  fun invoke() {
    val sessionName = SessionInfo.instance().sessionName()

    // collect files
    val logDir: String = HamsterPaths.logDir()
    val dataDir: String = HamsterPaths.dataDir()
    // The dir("", true) result is joined to "HamsterNet/" by plain string concatenation, so it
    // must end with a separator for the path to name a subdirectory.
    val hamsterNetDir = FileCacheManager.instance().dir("", true) + "HamsterNet/"

    // export
    val sdCard = Environment.getExternalStorageDirectory()
    // For a session named s, the archive is <external storage>/Hamster-s.zip, so repeated exports
    // in one session target the same file.
    val exportPath = "${sdCard.absolutePath}/Hamster-$sessionName.zip"
    val exportZip = File(exportPath)
    ensureEmpty(exportZip)

    val files: MutableList<File> = mutableListOf()
    files.addAll(ExportHelper.collectFiles(logDir, sessionName))
    files.addAll(ExportHelper.collectFiles(dataDir, sessionName))
    files.addAll(ExportHelper.collectFiles(hamsterNetDir, sessionName))

    // extra file for this session, if any
    ExportHelper.findFile(sessionName)?.let { files.add(it) }

    // zip
    val ok: Boolean = ZipUtil.INSTANCE.zipFiles(files, exportZip.absolutePath, false)

    // feedback
    GlobalScope.launch(ThreadPools.main) {
      val msg = if (ok) "export to ${exportZip.absolutePath}" else "zip failed"
      Toast.makeText(HamsterEnv.getContext(), msg, Toast.LENGTH_SHORT).show()
    }
  }
}
