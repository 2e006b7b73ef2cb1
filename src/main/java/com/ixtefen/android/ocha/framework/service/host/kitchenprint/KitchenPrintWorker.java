/*
 * Runs a loop that takes tasks from the shared HostPrintQueue and prints each one through a single
 * KitchenPrintTask, built at the start of run() from the constructor settings and the injected
 * PrinterRepository. A failed print goes back on the queue. A task with three or more retries, or
 * one taken while BLUETOOTH_SCAN is not granted, moves to the finished list and triggers a
 * kitchen-print-fail broadcast. stop() clears a flag that the loop checks before each task, and
 * printingService must be set before run() starts.
 */
package com.ixtefen.android.ocha.framework.service.host.kitchenprint;

import rx.Observable;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.ixtefen.android.ocha.domain.interactor.cart.model.Cart;
import com.ixtefen.android.ocha.domain.interactor.kitchenprint.PrintJob;
import com.ixtefen.android.ocha.domain.interactor.kitchenprint3.HostPrintQueue;
import com.ixtefen.android.ocha.domain.interactor.kitchenprint3.HostPrintingTask;
import com.ixtefen.android.ocha.domain.interactor.kitchenprint3.KitchenPrintTask;
import com.ixtefen.android.ocha.domain.interactor.printing.PrinterRepository;
import com.ixtefen.android.ocha.domain.interactor.printing.model.Printer;
import com.ixtefen.android.ocha.framework.service.host.helper.HostBroadcaster;
import com.ixtefen.android.ocha.framework.utils.AppLogger2;

import java.io.InputStream;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.jvm.internal.Intrinsics;

import rx.functions.Func1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

public final class KitchenPrintWorker implements Runnable {

  /**
   * Public so it can be injected from outside; getPrintingService throws while it is still null.
   */
  public PrinterRepository printingService;

  private final Context context;
  private final int printerType;
  private final boolean printAll;
  private final Func2<PrintJob, Printer, InputStream> transformFunc;
  private final Func2<PrintJob, Printer, List<InputStream>> labelTransformFunc;
  private final Func2<PrintJob, Printer, List<InputStream>> printByItemTransformFunc;
  /**
   * Starts true; only stop() changes it, and the AtomicBoolean makes that change visible to the
   * worker thread.
   */
  private AtomicBoolean running;

  public KitchenPrintWorker(Context context, int printerType, boolean printAll,
      Func2<PrintJob, Printer, InputStream> transformFunc,
      Func2<PrintJob, Printer, List<InputStream>> labelTransformFunc,
      Func2<PrintJob, Printer, List<InputStream>> printByItemTransformFunc) {
    Intrinsics.checkNotNullParameter(context, "context");
    // The factories may be null (HostService sets only the ticket one); KitchenPrintTask skips a null one.
    this.context = context;
    this.printerType = printerType;
    this.printAll = printAll;
    this.transformFunc = transformFunc;
    this.labelTransformFunc = labelTransformFunc;
    this.printByItemTransformFunc = printByItemTransformFunc;
    running = new AtomicBoolean(true);
  }

  /**
   * Throws when printingService was never injected; run() calls this once up front, so injection
   * must happen before the worker starts.
   */
  public final PrinterRepository getPrintingService() {
    PrinterRepository printerRepository = printingService;
    if (printerRepository != null) {
      return printerRepository;
    } else {
      Intrinsics.throwUninitializedPropertyAccessException("printingService");
      return null;
    }
  }

  public final void stop() {
    running.set(false);
  }

  /**
   * 檢查 BLUETOOTH SCAN 權限
   */
  private boolean checkBluetoothScanPermission() {
    // BLUETOOTH_SCAN is a runtime permission only from API 31, so older releases pass the check.
    if (Build.VERSION.SDK_INT < 31) {
      return true;
    }
    if (androidx.core.content.ContextCompat.checkSelfPermission(context, "android.permission.BLUETOOTH_SCAN")
        != PackageManager.PERMISSION_GRANTED) {
      return false;
    }
    return true;
  }

  @Override
  public void run() {
    HostPrintQueue queue = HostPrintQueue.getInstance();
    // Built once per run(), so the repository and transform functions are fixed for the life of
    // the loop.
    KitchenPrintTask printTask =
        new KitchenPrintTask(context, printerType, printAll, getPrintingService(),
            transformFunc, labelTransformFunc,
            printByItemTransformFunc);
    // stop() takes effect only when control comes back here, so the current pass still finishes.
    while (running.get()) {
      HostPrintingTask printingTask = queue.takeTask();
      String id = null;
      Cart cart = null;
      if (printingTask != null) {
        PrintJob it = printingTask.getJob();
        id = it == null ? null : it.requestId;
      }
      AppLogger2.INSTANCE.logDebug("[Printer Log]",
          "[HostKitchenPrint] WorkerThread-  begin to proceed this print task: " + id + " ");

      if (printingTask != null) {
        PrintJob it = printingTask.getJob();
        if (it != null) {
          cart = it.cart;
        }
      }
      // A null task, job or cart is skipped: it is neither finished nor broadcast nor requeued.
      if (cart == null) {
        continue;
      }

      // Check BLUETOOTH_SCAN permission before printing
      if (!checkBluetoothScanPermission()) {
        AppLogger2.INSTANCE.error("[Printer Log]",
            "[HostKitchenPrint] WorkerThread - didn't grant BLUETOOTH_SCAN permission");
        // Without permission the task is not retried; it goes straight to the finished list and
        // the failure count is broadcast.
        HostPrintQueue.getInstance().addFinished(printingTask);
        HostBroadcaster.broadcastKitchenPrintFail(printingTask.getJob().requestId,
            HostPrintQueue.getInstance().finishedCount());
        continue;
      }

      // printingTask cannot be null here because the cart check passed. Retry counts 0, 1 and 2
      // are printed; at 3 the task stops.
      if (printingTask != null && printingTask.getRetryCount() >= 3) {
        // 如果一个KP 失败了3次 就不要去打印了 直接retry by user manually
        AppLogger2.INSTANCE.logDebug("[Printer Log]",
            "[HostKitchenPrint] WorkerThread-  Failed to proceed this failed over 3 times print task: "
                + id + " !!! retry later by user manually ");
        HostPrintQueue.getInstance().addFinished(printingTask);
        // Sends the finished count read after this task was added.
        HostBroadcaster.broadcastKitchenPrintFail(printingTask.getJob().requestId,
            HostPrintQueue.getInstance().finishedCount());
      } else {

        // A timed-out task is only logged; it is neither requeued nor added to the finished list.
        if (printingTask.isTimedOut()) {
          // if timeout long time, like 10 hours, the KP is not printed
          AppLogger2.INSTANCE.logDebug("[Printer Log]",
              "[HostKitchenPrint] WorkerThread-  Can't proceed this TIMEOUT 10 HOURS print task: "
                  + printingTask.getJob().requestId + "!!!  ");
        } else {
          String taskId = id;
          // Printing runs on the computation scheduler and the loop does not wait for it, so the
          // next task can be taken before this one ends.
          Observable.just(printingTask).observeOn(Schedulers.computation()).concatMap((Func1)
              (Func1<HostPrintingTask, Observable>) task -> printTask.executePrinting(task)).map((Func1)
                  (Func1<HostPrintingTask, Integer>) task -> {
                    // A result that still holds a job means the print failed and is requeued; a
                    // null result or null job means success.
                    if ((task == null ? null : task.getJob()) != null) {
                      AppLogger2.INSTANCE.logDebug("[Printer Log]",
                          "[HostKitchenPrint] WorkerThread-  Failed to proceed this print task: "
                              + taskId + " !!! retry again ");
                      HostPrintQueue.getInstance().offerTask(task);
                    } else {
                      AppLogger2.INSTANCE.logDebug("[Printer Log]",
                          "[HostKitchenPrint] WorkerThread-  Successful to proceed this print task: "
                              + taskId + " !!! ");
                    }
                    // Emits the retry count, or null when the result is null, for the completion
                    // log.
                    Integer i = task == null ? null : task.getRetryCount();
                    return i;
                  }).subscribe(total -> {
                    AppLogger2.INSTANCE.logDebug("[Printer Log]",
                        "[HostKitchenPrint] WorkerThread-  Finish proceed this print task: "
                            + taskId + " !!!  " + total);
                  }, throwable -> {
                    // On an error the task is only logged; it is neither requeued nor added to the
                    // finished list.
                    AppLogger2.INSTANCE.logDebug("[Printer Log]",
                        "[HostKitchenPrint] WorkerThread-  Exception proceed this print task: "
                            + taskId + " !!!  " + throwable);
                  });
        }
      }
    }
  }
}
