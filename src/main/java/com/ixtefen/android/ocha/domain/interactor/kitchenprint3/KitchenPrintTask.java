/*
 * Prints one host task's job on several printers in parallel and reports which printers failed. A
 * pristine task goes to every printer in the job's printItems, and any other task goes only to the
 * failed printers recorded on it. Each printer gets its own Observable of one PrinterEvent, and
 * zip joins these into one result. A print error becomes a PRINT_FAILED event, so one printer
 * never fails the whole zip. The combiner returns null when no printer failed. Otherwise it
 * records the failed Printer objects on the task and returns it. A multi-stream print sends its
 * streams one by one from a single-thread scheduler that all instances share.
 */
package com.ixtefen.android.ocha.domain.interactor.kitchenprint3;

import android.content.Context;

import com.ixtefen.android.ocha.domain.communication.event.PrinterEvent;
import com.ixtefen.android.ocha.domain.interactor.kitchenprint.PrintJob;
import com.ixtefen.android.ocha.domain.interactor.printing.PrinterModeValidator;
import com.ixtefen.android.ocha.domain.interactor.printing.PrinterRepository;
import com.ixtefen.android.ocha.domain.interactor.printing.model.Printer;
import com.ixtefen.android.ocha.domain.util.AppLogger;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Executors;

import kotlin.jvm.internal.DefaultConstructorMarker;
import rx.Observable;
import rx.Scheduler;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

public final class KitchenPrintTask {

    public static final Companion Companion = new Companion(null);
    /**
     * Static, so stream-by-stream printing from every KitchenPrintTask instance is run from this
     * one thread.
     */
    private static final Scheduler scheduler = Schedulers.from(Executors.newSingleThreadExecutor());
    private final Context context;
    private final int driverType;
    private final boolean autoRetry;
    private final PrinterRepository printingService;
    private final Func2<PrintJob, Printer, InputStream> streamFactory;
    private final Func2<PrintJob, Printer, List<InputStream>> kitchenStreamsFactory;
    private final Func2<PrintJob, Printer, List<InputStream>> labelStreamsFactory;

    public KitchenPrintTask(
        Context context,
        int driverType,
        boolean autoRetry,
        PrinterRepository printingService,
        Func2<PrintJob, Printer, InputStream> streamFactory,
        Func2<PrintJob, Printer, List<InputStream>> kitchenStreamsFactory,
        Func2<PrintJob, Printer, List<InputStream>> labelStreamsFactory
    ) {
        this.context = context;
        this.driverType = driverType;
        this.autoRetry = autoRetry;
        this.printingService = printingService;
        this.streamFactory = streamFactory;
        this.kitchenStreamsFactory = kitchenStreamsFactory;
        this.labelStreamsFactory = labelStreamsFactory;
    }

    public final Observable<HostPrintingTask> executePrinting(HostPrintingTask task) {
        // A missing task or job gives a single null item, not an error or an empty Observable, so
        // subscribers must allow null.
        if ((task == null ? null : task.getJob()) == null) {
            AppLogger.error("[Printer Log]: [HostKitchenPrint] executePrinting just return null because KitchenCartJob is null!");
            Observable<HostPrintingTask> empty = Observable.just((HostPrintingTask) null);
            return empty;
        }
        if (task.isPristine()) {
            AppLogger.debug("[Printer Log]: [HostKitchenPrint] execute printing fresh task...");
            return executeFreshTask(task);
        }
        AppLogger.debug("[Printer Log]: [HostKitchenPrint] execute printing failed task...retryCount = " + task.getRetryCount());
        return retryFailedTask(task);
    }



    private boolean isDriverSupported() {
        return PrinterModeValidator.INSTANCE.isSupportedPrinterMode(driverType);
    }

    private Observable<HostPrintingTask> retryFailedTask(HostPrintingTask task) {

        PrintJob job = task.getJob();
        if (job.printItems != null && !job.printItems.isEmpty()) {

            // A task with printers but no failed printers recorded is sent again through the fresh
            // path, to all of its printers.
            if (task.isPristine() || !(task.getFailedPrinters() != null && !task.getFailedPrinters().isEmpty())) {
                AppLogger.debug("[Printer Log]: [HostKitchenPrint] retryFailedTask but found it is a fresh task?");
                return executeFreshTask(task);
            }
            // concatMap over just(task) makes latest the same object as task. latest supplies the
            // printers and task gets the recorded failure.
            return Observable.just(task).concatMap(latest -> retryFailedPrinters(KitchenPrintTask.this, task, latest));
        } else {
            AppLogger.info("[Printer Log]: [HostKitchenPrint] Failed JOB: no need to print this failed job as printer list is null... task: " + job.requestId + " - cart:  " + (job.cart == null ? null : job.cart.clientId));
            Observable<HostPrintingTask> empty = Observable.just((HostPrintingTask) null);
            return empty;
        }
    }

    private static final Observable retryFailedPrinters(KitchenPrintTask printTask, HostPrintingTask task, HostPrintingTask latest) {
        // Emits one null item, which callers treat the same as "nothing failed".
        if (latest.getFailedPrinters() == null || latest.getFailedPrinters().isEmpty()) {
            AppLogger.debug("[Printer Log]: [HostKitchenPrint] There are no failed printers, No need to retry!");
            return Observable.just((Object) null);
        }

        ArrayList<Observable<?>> observables = new ArrayList<>();
        for (Printer printer : latest.getFailedPrinters()) {
            // Each printer gets its own deferred chain, so its stream factory runs only when zip
            // subscribes to that chain.
            observables.add(Observable.just("kick-off").concatMap(s -> printOnePrinter(latest, printer, printTask, s)));
        }
        // zip waits for one event from each printer chain, and take(1) passes on only the first
        // combined result.
        return Observable.zip(observables, os -> combinePrinterResults(latest, task, os)).take(1);
    }

    private static final Observable printOnePrinter(HostPrintingTask latest, Printer printer, KitchenPrintTask printTask, String s) {
        PrintJob myJob = latest.getJob().filterFor(printer);
        if (myJob == null) {
            AppLogger.info("[Printer Log]: [HostKitchenPrint] PrintKitchenCartTask: printer @" + printer.name + " No Need to printing for this null job ! ");
            return Observable.just((Object) null);
        }

        Observable<PrinterEvent> printOp;
        // A cashier printer with kitchenStreamsFactory set prints several streams in order.
        // Otherwise, when a label factory is set, a kitchen printer uses label streams if cartDiff
        // is null, has only cart items, or is modified. Note that on this retry path a null
        // cartDiff leads to label printing, while on the fresh path it leads to the single stream.
        if (printer.isCashierPrinter() && printTask.kitchenStreamsFactory != null) {
            printOp = printTask.printWithStreams(printer, printTask.kitchenStreamsFactory.call(myJob, printer));
        } else if (printer.isKitchenPrinter() && printTask.labelStreamsFactory != null) {
            if (myJob.cartDiff == null || myJob.cartDiff.isOnlyCartItems() || myJob.cartDiff.modified) {
                printOp = printTask.printWithStreams(printer, printTask.labelStreamsFactory.call(myJob, printer));

            } else {
                printOp = printTask.printingService.print(printTask.context, printer, printTask.streamFactory == null ? null : printTask.streamFactory.call(myJob, printer));
            }
        }  else {
            printOp = printTask.printingService.print(printTask.context, printer, printTask.streamFactory == null ? null : printTask.streamFactory.call(myJob, printer));
        }
        // Any error becomes PRINT_FAILED for this printer, so zip still gets one item from every
        // source.
        return printOp.onErrorReturn(error -> mapPrintFailure(printer, error)).map(printerEvent -> logPrinterEvent(printer, printerEvent));
    }

    private static final PrinterEvent mapPrintFailure(Printer printer, Throwable error) {
        return new PrinterEvent(printer.clientId, PrinterEvent.PrinterState.PRINT_FAILED);
    }

    private static final PrinterEvent logPrinterEvent(Printer printer, PrinterEvent printerEvent) {
        AppLogger.info(new StringBuilder().append("[Printer Log]: [HostKitchenPrint] PrintKitchenCartTask: printerEvent @").append((Object)printer.name).append("  status->").append(printerEvent == null ? (Object)Integer.valueOf(-1) : printerEvent.getState()).toString());
        if (printerEvent == null) {
            return null;
        }

        // The name is overwritten with the printer's clientId. The combiners compare that name
        // with Printer.clientId.
        printerEvent.setPrinterName(printer.clientId);
        return printerEvent;
    }

    private static final HostPrintingTask combinePrinterResults(HostPrintingTask latest, HostPrintingTask task, Object[] args) {

        PrinterEvent lastSuccessEvent = null;
        List<String> failedPrinters = new ArrayList();
        int length = args.length;
        int i = 0;

        while (i < length) {
            Object kitchenJobResult = args[i];
            i++;
            PrinterEvent event = (PrinterEvent)kitchenJobResult;
            // A null event is a printer that was skipped and counts neither as success nor as
            // failure. For example, events A=SUCCEED, B=FAILED and C=null give failedPrinters [B].
            if (event != null && event.getState() == PrinterEvent.PrinterState.PRINT_SUCCEED) {
                lastSuccessEvent = event;
                AppLogger.info("[Printer Log]: [HostKitchenPrint] PrintKitchenCartTask: Printer success print out it's kitchen job... " + event.getPrinterName());
            } else {
                if (event != null) {
                    failedPrinters.add(event.getPrinterName());
                }
            }
        }
        // Returning null when nothing failed lets the caller treat null as "done". Only when every
        // printer returned null is that case logged.
        if (failedPrinters.isEmpty()) {
            if (lastSuccessEvent == null) {
                AppLogger.info("[Printer Log]: [HostKitchenPrint] PrintKitchenCartTask: Printing weak & fake success print out but all kitchen job return NULL... ");
            }
            return null;
        }


        ArrayList<Printer> myFailedPrinters = new ArrayList<>();
        // The failed ids are matched back against the job's printItems to get the Printer objects.
        // An id that is not in printItems is dropped.
        for (Printer printer : latest.getJob().printItems) {

            if (failedPrinters.contains(printer.clientId)) {
                myFailedPrinters.add(printer);
            }
        }

        task.recordFailure(myFailedPrinters);
        return task;
    }

    private final Observable<HostPrintingTask> executeFreshTask(HostPrintingTask task) {
        PrintJob job = task.getJob();
        if (!(job.printItems == null || job.printItems.isEmpty())) {
            ArrayList<Observable<PrinterEvent>> obs = new ArrayList<>();
            for (Printer printer : job.printItems) {
                obs.add(Observable.just("kick-off").concatMap(s -> printKitchenJob(printer, KitchenPrintTask.this, job, s)));
            }

            return Observable.zip(obs, os -> combineKitchenResults(job, task, os)).take(1);
        } else {
            AppLogger.info("[Printer Log]: [HostKitchenPrint] FRESH JOB: no need to print this job as printer list is null... task: " + job.requestId + " - cart:  " + (job.cart == null ? null : job.cart.clientId));
            Observable<HostPrintingTask> empty = Observable.just((HostPrintingTask) null);
            return empty;
        }
    }

    private static final Observable printKitchenJob(Printer printer, KitchenPrintTask printTask, PrintJob job, String s) {
        Observable<PrinterEvent> printOp;
        // A second-brand printer is skipped, with a null result rather than a failure, when the
        // configured driver is not a supported mode.
        if (printer.isSecondBrand() && !printTask.isDriverSupported()) {
            return Observable.just((Object) null);
        }
        if (printer.isSecondBrand() && printTask.isDriverSupported() && printer.printerDriver != printTask.driverType) {
            // Mutates the shared Printer object in place, so the supported driver type stays on it
            // after this call.
            printer.printerDriver = printTask.driverType;
        }
        PrintJob myJob = job.filterFor(printer);
        if (myJob == null) {
            AppLogger.info("[Printer Log]: [HostKitchenPrint] PrintKitchenCartTask: printer @" + printer.name + " No Need to printing for this NULL job ! ");
            return Observable.just((Object) null);
        }
        // The description is captured before printing so it can be added to the result log line.
        String info = myJob.describe();

        if (printer.isCashierPrinter() && printTask.kitchenStreamsFactory != null) {
            printOp = printTask.printWithStreams(printer, printTask.kitchenStreamsFactory.call(myJob, printer));
        } else if (myJob.cartDiff != null && (myJob.cartDiff.modified || myJob.cartDiff.isOnlyCartItems()) && printer.isKitchenPrinter() && printTask.labelStreamsFactory != null) {
            printOp = printTask.printWithStreams(printer, printTask.labelStreamsFactory.call(myJob, printer));

        } else {
            printOp = printTask.printingService.print(printTask.context, printer, printTask.streamFactory == null ? null : printTask.streamFactory.call(myJob, printer));
        }

        return printOp.onErrorReturn(e -> mapKitchenFailure(printer, e)).map(printerEvent -> logKitchenEvent(printer, info, printerEvent));
    }

    private static final PrinterEvent mapKitchenFailure(Printer printer, Throwable e) {
        return new PrinterEvent(printer.clientId, PrinterEvent.PrinterState.PRINT_FAILED);
    }

    private static final PrinterEvent logKitchenEvent(Printer printer, String info, PrinterEvent printerEvent) {
        AppLogger.debug(new StringBuilder().append("[Printer Log]: [HostKitchenPrint] PrintKitchenCartTask: printerEvent @").append((Object)printer.name).append("  status->").append(printerEvent == null ? (Object)Integer.valueOf(-1) : printerEvent.getState()).append(" info: ").append((Object)info).toString());
        if (printerEvent != null) {
            printerEvent.setPrinterName(printer.clientId);
        }
        return printerEvent;
    }

    private static final HostPrintingTask combineKitchenResults(PrintJob job, HostPrintingTask task, Object[] args) {

        PrinterEvent lastSuccessEvent = null;
        List<String> failedPrinters = new ArrayList<>();
        int length = args.length;

        int i = 0;
        while (i < length) {
            Object kitchenJobResult = args[i];
            i++;
            // Unlike combinePrinterResults, a null result is checked before the cast. Both treat
            // null as a skipped printer.
            PrinterEvent event = kitchenJobResult == null ? null : (PrinterEvent)kitchenJobResult;
            if (event != null && event.getState() == PrinterEvent.PrinterState.PRINT_SUCCEED) {
                lastSuccessEvent = event;
                AppLogger.info("[Printer Log]: [HostKitchenPrint] PrintKitchenCartTask: Printer success print out it's kitchen job... " + event.getPrinterName());
            } else {
                if (event != null) {
                    failedPrinters.add(event.getPrinterName());
                }
            }
        }
        if (failedPrinters.isEmpty()) {
            if (lastSuccessEvent == null) {
                AppLogger.info("[Printer Log]: [HostKitchenPrint] PrintKitchenCartTask: Printing weak & fake success print out but all kitchen job return NULL... ");
            }
            return null;
        }


        ArrayList<Printer> myFailedPrinters = new ArrayList<>();
        // The failed list is rebuilt from the job's printers in their original order, not from the
        // order in which events arrived.
        for (Printer printer : job.printItems) {

            if (failedPrinters.contains(printer.clientId)) {
                myFailedPrinters.add(printer);
            }
        }

        task.recordFailure(myFailedPrinters);
        return task;
    }

    private Observable<PrinterEvent> printWithStreams(Printer labelPrinter, List<? extends InputStream> streams) {
        // An empty stream list yields a null event, so the printer counts as skipped, not as
        // failed.
        if (streams == null || streams.isEmpty()) {
            AppLogger.info("[Printer Log]: [HostKitchenPrint] PrintKitchenCartTask:  LABEL PRINTER can't print out empty InputStream list... ");
            Observable<PrinterEvent> empty = Observable.just((PrinterEvent) null);
            return empty;
        }

        // The seed event gives last() a value to start from, and each stream's print is added
        // after it. If there are three streams and the second is not a success, checkLabelResult
        // raises an error. The third stream is then never sent, and onErrorReturn turns the error
        // into PRINT_FAILED with the printer's clientId.
        Observable<PrinterEvent> op = Observable.just(new PrinterEvent("", PrinterEvent.PrinterState.PRINT_SUCCEED)).observeOn(scheduler);
        Iterator<? extends InputStream> iterator = streams.iterator();
        while (iterator.hasNext()) {
            InputStream next = iterator.next();
            op = op.concatWith(Observable.just(next).observeOn(scheduler).concatMap(stream -> printLabelStream(KitchenPrintTask.this, labelPrinter, stream)));
        }

        // When every stream succeeds, last() yields the final stream's success event. Its name is
        // then set to the clientId by logKitchenEvent.
        return op.last().onErrorReturn(e -> labelFailureEvent(labelPrinter, e));
    }

    private static final Observable printLabelStream(KitchenPrintTask printTask, Printer labelPrinter, InputStream stream) {

        return printTask.printingService.print(printTask.context, labelPrinter, stream).concatMap(event -> checkLabelResult(labelPrinter, event));
    }

    private static final Observable checkLabelResult(Printer labelPrinter, PrinterEvent event) {
        // Any event that is null or not PRINT_SUCCEED is turned into an error so that the rest of
        // the concatenated streams stop.
        return event != null && event.getState() == PrinterEvent.PrinterState.PRINT_SUCCEED ? Observable.just(event) : Observable.error(new RuntimeException("Failed to print out with label printer ... "
                + labelPrinter));
    }

    private static final PrinterEvent labelFailureEvent(Printer labelPrinter, Throwable e) {
        return new PrinterEvent(labelPrinter.clientId, PrinterEvent.PrinterState.PRINT_FAILED);
    }

    public static final class Companion {
        private Companion() {}

        /**
         * Companion has no members, and this marker constructor only delegates to the private one.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
