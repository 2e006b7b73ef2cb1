/*
 * Runs every file operation (writing lines, pruning old files, dumping tables and uploading) on
 * one shared background thread. Because they run in the order they were submitted, a line logged
 * before uploadLog is on disk before the upload lists the files. Starting the service only
 * triggers the prune step and then stops it. All other work goes through the static Companion,
 * which callers can use without the service running. Upload results come back as a broadcast
 * limited to this app's own package, carrying the action names and the error-code extra that
 * Companion exposes.
 */
package com.ixtefen.android.ocha.framework.monitor;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.IBinder;

import com.ixtefen.android.ocha.domain.exception.NetworkException;
import com.ixtefen.android.ocha.framework.service.ServerUrlConfig;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Keeps the app's log files (one per day under files/logs), drops the ones older than a week when
 * started, and uploads them on request with the named tables of the local databases, broadcasting
 * the result.
 */
public class FileLoggerService extends Service {

    /**
     * The only Companion instance. All of its methods act on the static state of the enclosing
     * class.
     */
    public static final Companion Companion = new Companion();

    /**
     * Seven days in milliseconds: 7 × 24 × 60 × 60 × 1000 = 604,800,000.
     */
    private static final long KEEP_MILLIS = 7L * 24 * 60 * 60 * 1000;

    /**
     * One thread shared by writes, prunes and uploads, so these never touch the log folder at the
     * same time. A slow upload delays every later log line.
     */
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * A process-wide switch that starts as true and is not persisted, so it is on again after
     * every process restart.
     */
    private static volatile boolean logEnabled = true;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        final Context context = getApplicationContext();
        executor.execute(() -> {
            Companion.processPreviousLogs(context);
            stopSelf(startId);
        });
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The service cannot be bound; it is used only through start requests.
        return null;
    }

    /**
     * Static-style entry point for the whole logger. Its private constructor limits it to the
     * single instance held in the outer class.
     */
    public static final class Companion {
        private static final String ACTION_UPLOAD_SUCCESS = "com.ixtefen.android.ocha.log_upload_success";
        private static final String ACTION_UPLOAD_FAILED = "com.ixtefen.android.ocha.log_upload_failed";
        private static final String EXTRA_ERROR_CODE = "error_code";

        private Companion() {
        }

        public final String getActionUploadSuccess() {
            return ACTION_UPLOAD_SUCCESS;
        }

        public final String getActionUploadFailed() {
            return ACTION_UPLOAD_FAILED;
        }

        public final String getExtraErrorCode() {
            return EXTRA_ERROR_CODE;
        }

        public final void start(Context context) {
            // Delivers a start request, whose only effect is the prune in onStartCommand.
            context.startService(new Intent(context, FileLoggerService.class));
        }

        public final void setLogEnabled(Context context, boolean enabled) {
            // The context is not used. The flag affects every later writeLog call in the process.
            logEnabled = enabled;
        }

        /**
         * Appends one timestamped line to today's file; a forced line is written even while
         * logging is off.
         */
        public final void writeLog(Context context, final String message, boolean force, boolean debug) {
            // A null context or a disabled, unforced line returns before any work is queued.
            if (context == null || (!logEnabled && !force)) {
                return;
            }
            // Creates the folder on the calling thread, so the background task only has to open
            // the file.
            final File dir = logDir(context);
            // The time is taken at call time, so both the file chosen and the printed timestamp
            // reflect when the line was logged, not when the queue reached it.
            final Date now = new Date();
            executor.execute(() -> {
                // Opens today's file in append mode, so several calls on the same day add to one
                // file. A new SimpleDateFormat is made on each call because instances are not safe
                // to share between threads.
                try (FileWriter writer = new FileWriter(new File(dir, new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH).format(now) + ".log"), true)) {
                    // Each line is the time of day to milliseconds, a space, the message and a
                    // newline.
                    writer.write(new SimpleDateFormat("HH:mm:ss.SSS", Locale.ENGLISH).format(now) + " " + message + "\n");
                } catch (IOException ignored) {
                    // a log line that cannot be written is dropped
                }
            });
        }

        /**
         * Uploads the log files last written between fromTime and toTime (0 means now) to the
         * server, then broadcasts success or failure (with the HTTP status as error code).
         */
        public final void uploadLog(Context context, final boolean deleteOldLogFiles, final long shopId, final long fromTime,
                final long toTime, final long splitSizeInMegaBytes, final String token, final Integer environment,
                final ArrayList<String> extras) {
            // With a null context nothing is sent, not even a failure broadcast.
            if (context == null) {
                return;
            }
            // Uses the application context so the queued task does not hold on to an activity.
            final Context app = context.getApplicationContext();
            executor.execute(() -> {
                Intent result;
                try {
                    // Only toTime has a default. A fromTime of 0 admits every file modified since
                    // the epoch, so passing 0 for both uploads everything.
                    long end = toTime == 0L ? System.currentTimeMillis() : toTime;
                    // Trailing slashes are stripped from the server URL, so a base ending in "/"
                    // or "//" is joined to the path with exactly one slash.
                    MultipartUploader uploader = new MultipartUploader(ServerUrlConfig.ResolvedUrls.serverUrl.replaceAll("/+$", "") + "/api/device/log/upload/", "UTF-8");
                    // String.valueOf turns a null token or environment into the text "null", so
                    // the form field is still sent.
                    uploader.addFormField("token", String.valueOf(token));
                    uploader.addFormField("shop_id", String.valueOf(shopId));
                    uploader.addFormField("environment", String.valueOf(environment));
                    // Table names are sent comma-joined, and null extras become an empty value.
                    // The same list chooses which tables are dumped below.
                    uploader.addFormField("extras", extras == null ? "" : String.join(",", extras));
                    // listFiles returns null on an I/O error, and in that case no log files are
                    // attached.
                    File[] files = logDir(app).listFiles();
                    if (files != null) {
                        for (File file : files) {
                            // Both ends of the range are inclusive and are compared against each
                            // file's last-modified time, not its name.
                            if (file.lastModified() >= fromTime && file.lastModified() <= end) {
                                uploader.addFilePart("file", file);
                            }
                        }
                    }
                    // Dumping happens after the log files are added, so table files follow them in
                    // the multipart body.
                    List<File> tables = dumpTables(app, extras);
                    for (File table : tables) {
                        uploader.addFilePart("file", table);
                    }
                    uploader.execute();
                    // This line is reached only after execute returns normally. If an earlier step
                    // throws, the CSV files stay in the cache folder until the same table is
                    // dumped again, which overwrites them.
                    for (File table : tables) {
                        table.delete();
                    }
                    // Pruning runs only after a successful upload, so a failed upload never
                    // deletes files.
                    if (deleteOldLogFiles) {
                        processPreviousLogs(app);
                    }
                    result = new Intent(ACTION_UPLOAD_SUCCESS);
                } catch (Exception e) {
                    result = new Intent(ACTION_UPLOAD_FAILED);
                    // Any exception counts as failure. Only a NetworkException supplies a code;
                    // every other exception, including a SQLite error from the dump, reports 0.
                    result.putExtra(EXTRA_ERROR_CODE, e instanceof NetworkException ? ((NetworkException) e).getErrorCode() : 0);
                }
                // Limiting the broadcast to this app's package means other apps' receivers do not
                // get the result.
                result.setPackage(app.getPackageName());
                app.sendBroadcast(result);
            });
        }

        /**
         * Deletes every file in the log folder last modified more than seven days ago. For
         * example, a file modified eight days ago is removed and one modified six days ago is
         * kept.
         */
        private void processPreviousLogs(Context context) {
            File[] files = logDir(context).listFiles();
            if (files == null) {
                return;
            }
            // The cutoff is computed once, so all files in one pass are judged against the same
            // moment.
            long limit = System.currentTimeMillis() - KEEP_MILLIS;
            for (File file : files) {
                if (file.lastModified() < limit) {
                    // The boolean result of delete is ignored, so a file that cannot be deleted is
                    // simply tried again on the next prune.
                    file.delete();
                }
            }
        }

        /**
         * Each named table of every local database that has it, written as a CSV file (a header
         * line with the column names, then one line per row) into the cache folder.
         */
        private static List<File> dumpTables(Context context, ArrayList<String> tableNames) throws IOException {
            // A null list means no database is opened and an empty list is returned, so uploadLog
            // attaches no tables.
            List<File> out = new ArrayList<>();
            if (tableNames == null) {
                return out;
            }
            for (String dbName : context.databaseList()) {
                File path = context.getDatabasePath(dbName);
                // databaseList also returns SQLite side files, and those are skipped so that only
                // real database files are opened.
                if (dbName.endsWith("-journal") || dbName.endsWith("-wal") || dbName.endsWith("-shm") || !path.isFile()) {
                    continue;
                }
                // Opening read-only keeps the dump from changing the database. If opening fails,
                // the error goes up to uploadLog and ends the upload.
                try (SQLiteDatabase db = SQLiteDatabase.openDatabase(path.getPath(), null, SQLiteDatabase.OPEN_READONLY)) {
                    for (String table : tableNames) {
                        // Looks up the table by name without regard to case and with the name
                        // passed as a bound parameter. Databases that lack the table are skipped
                        // without an error.
                        try (Cursor found = db.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table' AND name = ? COLLATE NOCASE",
                                new String[]{table})) {
                            if (!found.moveToFirst()) {
                                continue;
                            }
                        }
                        // Naming the file after both database and table keeps the same table from
                        // two databases in separate files. FileWriter without append overwrites
                        // any earlier dump.
                        File file = new File(context.getCacheDir(), dbName + "-" + table + ".csv");
                        try (Cursor rows = db.query(table, null, null, null, null, null, null);
                             FileWriter writer = new FileWriter(file)) {
                            // The header holds the bare column names and is not quoted, unlike the
                            // cells below it.
                            writer.write(String.join(",", rows.getColumnNames()) + "\n");
                            while (rows.moveToNext()) {
                                List<String> cells = new ArrayList<>();
                                for (int i = 0; i < rows.getColumnCount(); i++) {
                                    // BLOB cells are written as empty. All other types are read as
                                    // their string form.
                                    String cell = rows.getType(i) == Cursor.FIELD_TYPE_BLOB ? "" : rows.getString(i);
                                    // A null becomes an empty unquoted cell. Other values are
                                    // quoted with inner quotes doubled, so He said "hi" becomes
                                    // "He said ""hi""".
                                    cells.add(cell == null ? "" : "\"" + cell.replace("\"", "\"\"") + "\"");
                                }
                                writer.write(String.join(",", cells) + "\n");
                            }
                        }
                        // A file is added only after its writer closes without error, so each
                        // listed file is complete.
                        out.add(file);
                    }
                }
            }
            return out;
        }

        /**
         * mkdirs runs on every call and its result is ignored. When the folder already exists it
         * changes nothing.
         */
        private static File logDir(Context context) {
            File dir = new File(context.getFilesDir(), "logs");
            dir.mkdirs();
            return dir;
        }
    }
}
