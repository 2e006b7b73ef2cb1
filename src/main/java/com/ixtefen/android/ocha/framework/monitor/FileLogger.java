/*
 * Routes log text, including OkHttp logging through log(), into FileLoggerService, and schedules a
 * daily WorkManager job that makes that service process earlier logs. State is static: init() has
 * to run first so that writeLog, uploadLog, send and setLogEnabled pass a stored Application;
 * before that they pass null. Companion methods forward to the static accessors and to
 * FileLoggerService.Companion.
 */
package com.ixtefen.android.ocha.framework.monitor;

import android.app.Application;
import android.content.Context;

import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.ListenableWorker;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;
import androidx.work.WorkRequest;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.facebook.stetho.common.ProcessUtil;
import com.ixtefen.android.ocha.framework.service.ServerUrlConfig;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import okhttp3.logging.HttpLoggingInterceptor;

public final class FileLogger implements HttpLoggingInterceptor.Logger {

  private static Application application;
  private static boolean debug;

  public static final Companion Companion = new Companion();

  public static final class ProcessPrevLogWorker extends Worker {

    public ProcessPrevLogWorker(Context appContext, WorkerParameters workerParams) {
      super(appContext, workerParams);
    }

    /**
     * Runs once per period: it logs a marker, starts FileLoggerService and always returns success,
     * so WorkManager does not retry the run.
     */
    @Override
    public ListenableWorker.Result doWork() {
      Companion.writeLog("process previous log worker work.");
      FileLoggerService.Companion.start(getApplicationContext());
      ListenableWorker.Result result = ListenableWorker.Result.success();
      return result;
    }
  }

  @Override public void log(String message) {
    if (message != null) {
      Companion.writeLog(message);
    }
  }

  public static final class Companion {

    private Companion() {

    }

    public final Application getApplication() {
      return FileLogger.getApplication();
    }

    public final void setApplication(Application application) {
      FileLogger.setApplication(application);
    }

    public final void setDebug(boolean debug) {
      FileLogger.setDebug(debug);
    }

    public final boolean isDebug() {
      return FileLogger.isDebug();
    }

    /**
     * Under Android naming, a process name containing ':' belongs to a secondary process of the
     * app; there the debug flag is set and nothing is started or scheduled. A null name is treated
     * like the main process.
     */
    public final void init(Application ctx) {
      setApplication(ctx);
      String processName = ProcessUtil.getProcessName();
      boolean isDebug = false;
      if (processName != null) {
        if (processName.contains(":")) {
          isDebug = true;
        }
      }
      if (isDebug) {
        setDebug(true);
      } else {
        scheduleLogWorker((Context) ctx);
      }
    }

    /**
     * Starts the service right away, then enqueues the unique work "processPreviousLog" with
     * REPLACE, so each main-process init replaces the existing schedule and restarts the countdown
     * to the next midnight.
     */
    private final void scheduleLogWorker(Context context) {
      FileLoggerService.Companion.start(context);
      // schedule next start time of FileLoggerService
      WorkRequest workRequest = new PeriodicWorkRequest.Builder(ProcessPrevLogWorker.class, 1,
          TimeUnit.DAYS).setInitialDelay(calculateInitialDelay(), TimeUnit.MILLISECONDS).build();
      PeriodicWorkRequest periodicRequest = (PeriodicWorkRequest) workRequest;
      WorkManager.getInstance(context).enqueueUniquePeriodicWork("processPreviousLog", ExistingPeriodicWorkPolicy.REPLACE,
          periodicRequest);
    }

    private final long calculateInitialDelay() {
      Calendar currentDate = Calendar.getInstance();

      Calendar dueDate = Calendar.getInstance();
      // Fields 6, 11, 12, 13 and 14 are Calendar.DAY_OF_YEAR, HOUR_OF_DAY, MINUTE, SECOND and
      // MILLISECOND: the date moves to tomorrow and the time of day is zeroed, which gives the
      // next local midnight. Example: at 22:30:00.000 the delay is 5,400,000 ms.
      dueDate.add(6, 1);
      dueDate.set(11, 0);
      dueDate.set(12, 0);
      dueDate.set(13, 0);
      dueDate.set(14, 0);

      long delay = dueDate.getTimeInMillis() - currentDate.getTimeInMillis();
      writeLog("process log worker initial delay is " + delay);
      return delay;
    }

    public final void writeLog(String message) {
      if (message == null) {
        return;
      }
      FileLoggerService.Companion.writeLog(getApplication(), message, false, isDebug());
    }

    public final void uploadLog(long fromTime, boolean deleteOldLogFiles, String token,
        long toTime, long splitSizeInMegaBytes, ArrayList<String> phoneNumbers) {
      // Sends shop id 0 together with the given time range and split size; the list slot carries
      // phone numbers here, while send() uses the same slot for table names.
      FileLoggerService.Companion.uploadLog(getApplication(), deleteOldLogFiles, 0L, fromTime, toTime,
          splitSizeInMegaBytes, token, Integer.valueOf(ServerUrlConfig.environmentIndex), phoneNumbers);
    }

    /**
     * Sends the report-issue logs of this shop; the table names go with the upload.
     */
    public final void send(long fromTime, boolean deleteOldLogFiles, String token, long shopId,
        long merchantId, ArrayList<String> tableNames) {
      // Passes the shop id and sends toTime and the split size as 0, whereas uploadLog sends shop
      // id 0.
      FileLoggerService.Companion.uploadLog(getApplication(), deleteOldLogFiles, shopId, fromTime, 0L,
          0L, token, Integer.valueOf(ServerUrlConfig.environmentIndex), tableNames);
    }

    public final void setLogEnabled(boolean enabled) {
      FileLoggerService.Companion.setLogEnabled(getApplication(), enabled);
    }
  }

  public static final Application getApplication() {
    return application;
  }

  public static final void setApplication(Application application) {
    FileLogger.application = application;
  }

  public static final boolean isDebug() {
    return debug;
  }

  public static final void setDebug(boolean debug) {
    FileLogger.debug = debug;
  }
}
