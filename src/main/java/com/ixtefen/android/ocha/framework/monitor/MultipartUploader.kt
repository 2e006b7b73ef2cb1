package com.ixtefen.android.ocha.framework.monitor

import android.util.Log
import com.ixtefen.android.ocha.domain.exception.NetworkException
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.OutputStream
import java.io.OutputStreamWriter
import java.io.PrintWriter
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLConnection

/**
 * This utility class provides an abstraction layer for sending multipart HTTP
 * POST requests to a web server.
 */
class MultipartUploader/**
 * This constructor initializes a new HTTP POST request with content type
 * is set to multipart/form-data
 * @param requestURL
 * @param charset
 * @throws IOException
 */
@Throws(IOException::class)
constructor(requestURL: String, private val charset: String) {

    // The boundary must not occur in the body; a timestamp makes a match unlikely but not
    // impossible.
    private val boundary: String = "===" + System.currentTimeMillis() + "==="
    private val httpConn: HttpURLConnection
    private val writer: PrintWriter
    private val outputStream: OutputStream

    init {
        val url = URL(requestURL)
        // The connection is opened and its output stream is taken at construction, so the request
        // body starts streaming right away.
        httpConn = FirebasePerfUrlConnection.instrument(url.openConnection()) as HttpURLConnection

        httpConn.useCaches = false
        // indicates POST method
        httpConn.doOutput = true
        httpConn.doInput = true

        httpConn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary)
        outputStream = httpConn.outputStream
        // autoFlush is true, but it applies only to println-style calls; append needs an explicit
        // flush, as done after each part.
        writer = PrintWriter(OutputStreamWriter(outputStream, charset), true)
    }

    /**
     * Adds a form field to the request
     * @param name field name
     * @param value field value
     */
    fun addFormField(name: String, value: String) {
        writer.append("--$boundary").append(LINE_END)
        writer.append("Content-Disposition: form-data; name=\"$name\"").append(LINE_END)
        writer.append("Content-Type: text/plain; charset=" + charset).append(LINE_END)
        writer.append(LINE_END)
        writer.append(value).append(LINE_END)
        writer.flush()
    }

    /**
     * Adds a upload file section to the request
     * @param fieldName name attribute in &lt;input type="file" name="..." /&gt;
     * @param uploadFile a File to be uploaded
     * @throws IOException
     */
    @Throws(IOException::class)
    fun addFilePart(fieldName: String, uploadFile: File) {
        val fileName = uploadFile.name
        writer.append("--$boundary").append(LINE_END)
        writer.append("Content-Disposition: form-data; name=\"$fieldName\"; filename=\"$fileName\"").append(
                LINE_END)
        // guessContentTypeFromName returns null for unknown extensions, which would write "null"
        // as the type.
        writer.append("Content-Type: " + URLConnection.guessContentTypeFromName(fileName)).append(
                LINE_END)
        writer.append("Content-Transfer-Encoding: binary").append(LINE_END)
        writer.append(LINE_END)
        writer.flush()

        val inputStream = FileInputStream(uploadFile)
        val buffer = ByteArray(4096)
        var bytesRead: Int
        bytesRead = inputStream.read(buffer)
        // read returns -1 at end of file; a 0 result would also end the loop.
        while (bytesRead > 0) {
            outputStream.write(buffer, 0, bytesRead)
            bytesRead = inputStream.read(buffer)
        }
        outputStream.flush()
        // The stream is closed only on success; an IOException thrown while copying leaves it
        // open.
        inputStream.close()

        writer.append(LINE_END)
        writer.flush()
    }

    /**
     * Adds a header field to the request.
     * @param name - name of the header field
     * @param value - value of the header field
     */
    fun addHeader(name: String, value: String) {
        // This writes into the body at its current position, not into HTTP headers, so it lands
        // wherever the body writing has reached.
        writer.append(name + ": " + value).append(LINE_END)
        writer.flush()
    }

    /**
     * Completes the request and checks the response status of the server.
     * @return true in case the server returned status OK,
     * otherwise an exception is thrown.
     * @throws IOException
     */
    @Throws(IOException::class)
    fun execute(): Boolean {
        writer.append(LINE_END).flush()

        // The closing delimiter is the boundary with a trailing "--"; closing the writer finishes
        // the request body before the response is read.
        writer.append("--$boundary--").append(LINE_END)
        writer.close()
        // checks server's status code first
        val status = httpConn.responseCode
        Log.d("FileLoggerService", "====post status: " + status + "  msg: " + httpConn.responseMessage + "!")

        if (status == HttpURLConnection.HTTP_OK) {
            // The connection is disconnected only on 200; any other status throws, so this method
            // never returns false.
            httpConn.disconnect()
        } else {
            throw NetworkException(status, "Server returned non-OK status: " + status)
        }

        return true
    }

    companion object {
        private val LINE_END = "\r\n"
    }
}
