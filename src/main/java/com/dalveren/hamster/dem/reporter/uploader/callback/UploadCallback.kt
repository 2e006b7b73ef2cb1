/*
 * Told how an upload ended; either call may get a null connection, and a failure also gets the
 * uploader.
 */
package com.dalveren.hamster.dem.reporter.uploader.callback

import com.dalveren.hamster.dem.reporter.uploader.DemUploader
import java.net.HttpURLConnection

interface UploadCallback {
    fun onSuccess(conn: HttpURLConnection?)

    fun onFailure(conn: HttpURLConnection?, uploader: DemUploader?)
}
