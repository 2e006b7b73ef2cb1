/*
 * Uploads one report, either a readable file or a readable directory first zipped into a cache
 * file, as a multipart/form-data body holding the file bytes plus an event_data text part, then
 * reports the outcome to an optional callback. upload runs only on Wi-Fi: it resolves the path,
 * opens the connection through the base class with boundary and bearer-token headers, streams the
 * body, and checks the response. The part builders share one StringBuffer; each empties it and
 * returns a String, so they run one at a time in the order the body is written.
 */
package com.dalveren.hamster.dem.reporter.uploader;

import com.dalveren.android.filecache.service.CacheEntry;
import com.dalveren.android.filecache.service.extension.CacheFileExtensions;
import com.dalveren.hamster.base.apm.api.log.HamsterLogState;
import com.dalveren.hamster.base.extension.LazyExtensions;
import com.dalveren.hamster.base.log.HamsterLog;
import com.dalveren.hamster.base.zip.ZipUtil;
import com.dalveren.hamster.dem.reporter.auth.AuthTokenProvider;
import com.dalveren.hamster.dem.reporter.uploader.callback.UploadCallback;
import com.dalveren.hamster.netquality.NetQualityManager;

import java.io.Closeable;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

import kotlin.Lazy;
import kotlin.io.ByteStreamsKt;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class FileUploader extends DemUploader {

    public static final Companion Companion = new Companion(null);

    /**
     * Used in the Content-Type header; the builders below write the same text inline, so both must
     * change together.
     */
    private static final String BOUNDARY = "27182818284590452353602874713526";

    private String reportData;
    private String reportFile;
    private UploadCallback listener;

    /**
     * Each build helper empties this before writing, so its content is valid only until the next
     * helper call.
     */
    private final StringBuffer buffer = new StringBuffer(512);
    private final Lazy cacheService$delegate = LazyExtensions.lazy((Function0) () -> new CacheEntry());

    private final CacheEntry getCacheService() {
        return (CacheEntry) this.cacheService$delegate.getValue();
    }

    public FileUploader(String reportData, String reportFile, URL url, UploadCallback listener) {
        super(url);
        this.reportData = reportData;
        this.reportFile = reportFile;
        this.listener = listener;
    }

    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    @Override
    public void upload() {
        // Unless the network is Wi-Fi, returns without logging and without calling the callback.
        if (!NetQualityManager.INSTANCE.getMonitor().getCurrentNetwork().isWifi()) return;
        String resolveUploadFile = resolveUploadFile();
        // An empty result means the path was empty, unreadable, missing, or the zip failed. The
        // logged path is then empty too, and no callback runs.
        if (resolveUploadFile.length() == 0) {
            HamsterLog.INSTANCE.e("FileUploader", "not found file " + resolveUploadFile);
            return;
        }
        File file = new File(resolveUploadFile);
        HashMap hashMap = new HashMap();
        hashMap.put("Content-Type", "multipart/form-data;boundary=" + BOUNDARY);
        hashMap.put("Authorization", "Bearer " + AuthTokenProvider.INSTANCE.getToken(false));
        if (HamsterLog.INSTANCE.getLogLevel() >= HamsterLogState.DEBUG.getValue()) {
            HamsterLog.INSTANCE.getLogger().debug("FileUploader", "[dem_report] The report file path is " + file.getName() + ", data is " + this.reportData);
        }
        // A null connection ends the upload with no callback and nothing to disconnect.
        HttpURLConnection openConnection = openConnection(hashMap);
        if (openConnection != null) {
            try {
                Closeable dOS = new DataOutputStream(openConnection.getOutputStream());
                Throwable outputError = null;
                try {
                    DataOutputStream dataOutputStream = (DataOutputStream) dOS;
                    String name = file.getName();
                    // Nesting works because buildFileHeader returns its String before
                    // buildPartHeader empties the shared buffer. The written header is two dashes
                    // and the boundary, CRLF, the Content-Disposition line, then a blank line
                    // before the raw file bytes.
                    dataOutputStream.writeBytes(buildPartHeader(buildFileHeader(name)));
                    Closeable fIS = new FileInputStream(file);
                    Throwable inputError = null;
                    try {
                        FileInputStream fileInputStream = (FileInputStream) fIS;
                        // buffer sized to the file, at most 1 MB and at least one byte
                        ByteStreamsKt.copyTo(fileInputStream, dataOutputStream, Math.max(1, Math.min(fileInputStream.available(), 1048576)));
                    } catch (Throwable t) {
                        inputError = t;
                        throw t;
                    } finally {
                        CloseableKt.closeFinally(fIS, inputError);
                    }
                    // CRLF plus the boundary closes the file part. The event_data part then ends
                    // with the boundary followed by two dashes, which terminates the body.
                    dataOutputStream.writeBytes(buildBoundary());
                    dataOutputStream.writeBytes(buildEventDataPart());
                } catch (Throwable t) {
                    outputError = t;
                    throw t;
                } finally {
                    // The output stream is closed here, before isSuccess examines the connection.
                    CloseableKt.closeFinally(dOS, outputError);
                }
                // On success the callback, if present, receives the connection. Any other outcome
                // calls onFailure with the connection and this uploader.
                if (isSuccess(openConnection)) {
                    UploadCallback uploadCallback = this.listener;
                    if (uploadCallback != null) {
                        uploadCallback.onSuccess(openConnection);
                        return;
                    }
                    return;
                }
                UploadCallback uploadCallback = this.listener;
                if (uploadCallback != null) {
                    uploadCallback.onFailure(openConnection, this);
                }
            } catch (OutOfMemoryError e) {
                // OutOfMemoryError and non-Exception throwables set the remaining retries to zero
                // and skip the callback. A missing file only logs. Ordinary exceptions log and
                // then call onFailure.
                setRetriesLeft(0);
                HamsterLog.INSTANCE.e("FileUploader", "Out of memory");
            } catch (FileNotFoundException e) {
                HamsterLog.INSTANCE.e("FileUploader", e + ": " + file.getPath() + " not found");
            } catch (Exception e) {
                HamsterLog.INSTANCE.logThrowable("FileUploader", e);
                if (this.listener != null) {
                    this.listener.onFailure(openConnection, this);
                }
            } catch (Throwable t) {
                setRetriesLeft(0);
                HamsterLog.INSTANCE.logThrowable("FileUploader", t);
            } finally {
                if (openConnection != null) {
                    openConnection.disconnect();
                }
            }
        }
    }

    /**
     * For a file named report.log this yields Content-Disposition: form-data; name="file";
     * filename="report.log".
     */
    private String buildFileHeader(String fileName) {
        this.buffer.delete(0, this.buffer.length());
        this.buffer.append("Content-Disposition: form-data; name=\"file\"; filename=\"").append(fileName).append("\"");
        String stringBuffer = this.buffer.toString();
        return stringBuffer;
    }

    private String buildPartHeader(String contentDisposition) {
        this.buffer.delete(0, this.buffer.length());
        this.buffer.append("--").append("27182818284590452353602874713526").append("\r\n").append(contentDisposition).append("\r\n\r\n");
        String stringBuffer = this.buffer.toString();
        return stringBuffer;
    }

    private String buildBoundary() {
        this.buffer.delete(0, this.buffer.length());
        this.buffer.append("\r\n--").append("27182818284590452353602874713526").append("\r\n");
        String stringBuffer = this.buffer.toString();
        return stringBuffer;
    }

    /**
     * Writes reportData as the event_data part body and appends the closing boundary, so this part
     * must be written last.
     */
    private String buildEventDataPart() {
        this.buffer.delete(0, this.buffer.length());
        this.buffer.append("Content-Disposition: form-data; name=\"event_data\"\r\n\r\n").append(this.reportData).append("\r\n--").append("27182818284590452353602874713526").append("--\r\n");
        String stringBuffer = this.buffer.toString();
        return stringBuffer;
    }

    /**
     * Returns reportFile unchanged for a readable regular file. For a readable directory, zips it
     * into a new cache file with extension zip and returns that archive's absolute path if zipping
     * reports success. Every other case returns an empty string, including an empty or nonexistent
     * path.
     */
    private String resolveUploadFile() {
        String result = "";
        if (this.reportFile.length() == 0) {
            return result;
        }
        File file = new File(this.reportFile);
        if (file.isFile() && file.canRead()) {
            return this.reportFile;
        }
        if (file.isDirectory() && file.canRead()) {
            String absolutePath = CacheFileExtensions.createFile(getCacheService(), "out", "zip", true).getAbsolutePath();
            ZipUtil zipUtil = ZipUtil.INSTANCE;
            String sourceDir = this.reportFile;
            if (ZipUtil.zipDirectoryDefaults(zipUtil, sourceDir, absolutePath, false, 4, (Object) null)) {
                return absolutePath;
            }
        }
        return result;
    }
}
