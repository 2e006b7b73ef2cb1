/*
 * Sends rendered receipt images to printers as Rx streams, each ending in one PrinterEvent,
 * through either an in-process print manager or a print-service connection. Status callbacks from
 * PrintingServiceManager are pushed into one static PublishSubject. The print-service paths start
 * a request and, in the same zip, filter that subject for the event keyed by their request id,
 * turning a timeout into PRINT_FAILED. print picks a path from the printer's type flags in a fixed
 * order. A null printer or stream gives a single null event rather than an error.
 */
package com.ixtefen.android.ocha.framework.service.printer2;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.RemoteException;

import androidx.core.content.ContextCompat;

import com.ixtefen.android.ocha.domain.communication.event.PrinterEvent;
import com.ixtefen.android.ocha.domain.interactor.printing.PrinterRepository;
import com.ixtefen.android.ocha.domain.interactor.printing.model.Printer;
import com.ixtefen.android.ocha.domain.interactor.printing.model.PrinterConnection;
import com.ixtefen.android.ocha.framework.printer.PrintManager;
import com.ixtefen.android.ocha.framework.utils.AppLogger2;
import com.ixtefen.android.ocha.framework.utils.NetworkUtil;
import com.ixtefen.receiptprintservice.BluetoothConfig;
import com.ixtefen.receiptprintservice.LanConfig;
import com.ixtefen.receiptprintservice.PrintRequest;
import com.ixtefen.receiptprintservice.PrintRequest2;
import com.ixtefen.receiptprintservice.connection.PrintingServiceManager;
import com.ixtefen.receiptprintservice.constant.PrintRequestError;

import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

import rx.Emitter;
import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

public class PrinterServiceImpl implements PrinterRepository {

    /**
     * Static, so every instance and the registered callback share one stream. A PublishSubject
     * only delivers events raised after a subscriber attaches, so waiters must subscribe before
     * their request is sent.
     */
    private static final PublishSubject<PrinterEvent> printerEventSubject = PublishSubject.create();

    private PrintingServiceManager printerManager;

    /**
     * Static so a later instance can see that a callback was already installed and reset the
     * connection before replacing it.
     */
    private static PrintingServiceManager.PrintCallback printerListener = null;

    public PrinterServiceImpl(Application context) {
        printerManager = PrintingServiceManager.getInstance(context);
        // The in-process print manager is initialised here, before printImage or testConnection
        // use its singleton.
        PrintManager.getInstance().init(context);
        registerListener();

    }

    private void registerListener() {

        // A non-null callback means an earlier instance registered one. The active connection is
        // cleared before the new callback is built and set.
        if (printerListener != null) {
            printerManager.clearActiveConnection();
            printerListener = null;
        }

        // Each callback turns a manager notification into a PrinterEvent on the shared subject.
        // Connection callbacks build the event from the printer id; print results build it from an
        // empty string and the request id.
        printerListener = new PrintingServiceManager.PrintCallback() {

            @Override
            public void onConnected(String printerId) {

                AppLogger2.INSTANCE.debug("[Printer Log]",
                        "[PrinterMonitor] onConnected with pid: %s", printerId);

                printerEventSubject.onNext(new PrinterEvent(printerId, PrinterEvent.PrinterState.CONNECTED));
            }

            @Override
            public void onDisconnected(String printerId) {
                AppLogger2.INSTANCE.debug("[Printer Log]",
                        "[PrinterMonitor] onDisconnected with pid: %s", printerId);
                printerEventSubject.onNext(new PrinterEvent(printerId, PrinterEvent.PrinterState.DISCONNECTED));
            }

            @Override
            public void onReady(String printerId) {
                AppLogger2.INSTANCE.debug("[Printer Log]",
                        "[PrinterMonitor] onConnectLost with id: %s", printerId);
                printerEventSubject.onNext(new PrinterEvent(printerId, PrinterEvent.PrinterState.CONNECTION_LOST));
            }

            @Override
            public void onConnectFailed(String printerId) {
                AppLogger2.INSTANCE.debug("[Printer Log]", "[PrinterMonitor] onConnectFailed with pid: %s", printerId);
                printerEventSubject.onNext(new PrinterEvent(printerId, PrinterEvent.PrinterState.CONNECT_FAILED));

            }

            @Override
            public void onPrintError(String requestId, PrintRequestError error) {
                AppLogger2.INSTANCE.debug("[Printer Log]",
                        "[PrinterMonitor] onPrintFailed with id: %s", requestId);

                // The error detail is only logged. The published event just says PRINT_FAILED, so
                // a null error still fails the waiting request.
                if (error != null) {
                    AppLogger2.INSTANCE.error("[Printer Log]", "[PrinterMonitor] error: %s for request: %s", error.getId(), requestId);
                }

                printerEventSubject.onNext(new PrinterEvent("", requestId, PrinterEvent.PrinterState.PRINT_FAILED));
            }

            @Override
            public void onPrintSuccess(String requestId) {
                AppLogger2.INSTANCE.debug("[Printer Log]",
                        "[PrinterMonitor] onPrintSuccess with id: %s", requestId);
                printerEventSubject.onNext(new PrinterEvent("", requestId, PrinterEvent.PrinterState.PRINT_SUCCEED));
            }

        };

        printerManager.setStatusCallback(printerListener);
    }

    /**
     * Emits the first event on the shared subject whose message equals requestId, delivered on the
     * io scheduler, and then completes. It never completes on its own if no matching event
     * arrives, so every caller adds a timeout.
     */
    private Observable<PrinterEvent> observePrintEvent(final String requestId) {

        return printerEventSubject
                .observeOn(Schedulers.io())
                .filter(new Func1<PrinterEvent, Boolean>() {
                    @Override
                    public Boolean call(PrinterEvent printerEvent) {
                        AppLogger2.INSTANCE.debug("[Printer Log]", "[PrinterService][getPrintEvent filter] printerEvent "
                                + (printerEvent == null ? "null" : printerEvent.getState() + printerEvent.getMessage()));

                        // Null events and events for other requests are dropped, so several prints
                        // in flight can share the one subject.
                        return printerEvent != null && requestId.equals(printerEvent.getMessage());
                    }
                })
                .take(1)
                .map(new Func1<PrinterEvent, PrinterEvent>() {

                    @Override
                    public PrinterEvent call(PrinterEvent printerEvent) {
                        // This map only logs; the event passes through unchanged.
                        AppLogger2.INSTANCE.debug("[Printer Log]", "[PrinterService][getPrintEvent] printerEvent " + printerEvent.getState());
                        return printerEvent;
                    }
                });
    }

    private Observable<PrinterEvent> printWithConfig(boolean silentPrinter, Printer printer, InputStream stream) {
        if (printer == null) {
            // Returned as an event, not an error, so callers must handle a null PrinterEvent.
            return Observable.just(null);
        } else {
            // The image goes to the in-process print manager, with the printer's address key as
            // the id of the result events.
            return printImage(silentPrinter, getPrinterAddress(printer), stream, printer.printerDriver);
        }
    }

    /**
     * Decodes the stream into a bitmap, checks the print manager status, hands the bitmap over and
     * waits for the result callback. A thrown or reported error, or no result within 15 seconds,
     * becomes one PRINT_FAILED event for id, and only the first event is kept.
     */
    private Observable<PrinterEvent> printImage(boolean silentPrinter, String id, InputStream stream, int printerDriver) {

        return Observable.just(id)
                .flatMap(new Func1<String, Observable<PrinterEvent>>() {
                    @Override
                    public Observable<PrinterEvent> call(final String id) {

                        return
                                Observable
                                        .create(new Action1<Emitter<PrinterEvent>>() {
                                            @Override
                                            public void call(Emitter<PrinterEvent> emitter) {
                                                try {
                                                    //读取InputStream
                                                    Bitmap bitmap = BitmapFactory.decodeStream(stream);
                                                    // decodeStream returns null for data it cannot
                                                    // decode; getWidth then throws into the catch below
                                                    // and the print fails.
                                                    AppLogger2.INSTANCE.debug("[Printer Log]",
                                                            "[PrinterService] SunmiPrintImage " + "======width: " + bitmap.getWidth() + "  height: " + bitmap.getHeight() + "size: " + bitmap.getByteCount());
                                                    // Status is read once per print, after decoding, so
                                                    // a decode failure never reaches the printer.
                                                    int status = com.ixtefen.android.ocha.framework.printer.PrintManager.getInstance().getStatus();
                                                    AppLogger2.INSTANCE.debug("[Printer Log]",
                                                            "[PrinterService] SunmiPrintImage " + "======getStatus: " + status);
                                                    // Only a status from 1 to 3 inclusive lets printing
                                                    // go on. Any other value errors the emitter before
                                                    // anything is sent.
                                                    if (status < 1 || status > 3) {
                                                        emitter.onError(new RuntimeException("Printer Error"));
                                                        return;
                                                    }

                                                    // Driver 5 always gets the whole bitmap in one call;
                                                    // every other driver has tall images split into
                                                    // strips.
                                                    if (printerDriver != 5) {
                                                        // 高度超过 1500 时分段打印
                                                        int sliceHeight = 1500;
                                                        // An image exactly 1500 pixels high also takes this
                                                        // branch, as one full strip: 1500 / 1500 is 1 with
                                                        // no remainder.
                                                        if (bitmap.getHeight() >= sliceHeight) {
                                                            // Ceiling division: a 3200-pixel image gives 2 full
                                                            // strips plus a remainder of 200, so count becomes
                                                            // 3.
                                                            int count = bitmap.getHeight() / sliceHeight;
                                                            if (bitmap.getHeight() % sliceHeight != 0) {
                                                                count += 1;
                                                            }
                                                            for (int i = 0; i < count; i++) {
                                                                int offset = i * sliceHeight;
                                                                // The last strip is trimmed to what is left. For
                                                                // 3200 pixels, offset 3000 plus 1500 exceeds the
                                                                // height, so the third strip is 200 pixels high.
                                                                int height = sliceHeight + offset > bitmap.getHeight() ? bitmap.getHeight() - offset : sliceHeight;
                                                                Bitmap newBmp = Bitmap.createBitmap(bitmap, 0, offset, bitmap.getWidth(), height);
                                                                // Only the last strip carries the result callback,
                                                                // so the emitter gets one result, after the final
                                                                // strip.
                                                                com.ixtefen.android.ocha.framework.printer.PrintManager.getInstance().printBitmap(newBmp, i == count - 1 ? new EmitterResultCallback(emitter, id) : null, printerDriver);
                                                                if (i < count - 1) {
                                                                    // Strips are separated by a one-second pause on the
                                                                    // subscribing thread, but none follows the last
                                                                    // strip. A 3-strip image therefore waits 2 seconds
                                                                    // in total.
                                                                    Thread.sleep(1000);
                                                                }
                                                            }
                                                        } else {
                                                            // Images under 1500 pixels go out in a single call
                                                            // with the result callback attached.
                                                            com.ixtefen.android.ocha.framework.printer.PrintManager.getInstance().printBitmap(bitmap, new EmitterResultCallback(emitter, id), printerDriver);
                                                        }
                                                    } else {
                                                        com.ixtefen.android.ocha.framework.printer.PrintManager.getInstance().printBitmap(bitmap, new EmitterResultCallback(emitter, id), printerDriver);
                                                    }
                                                    // commit is called once per print after every bitmap
                                                    // has been handed over, whichever branch ran.
                                                    com.ixtefen.android.ocha.framework.printer.PrintManager.getInstance().commit();

                                                    if (silentPrinter) {
                                                        Thread.sleep(1000);
                                                    }
                                                } catch (Exception e) {
                                                    // Any failure here, such as a null bitmap, a bad
                                                    // strip copy or an interrupted sleep, errors the
                                                    // emitter.
                                                    e.printStackTrace();
                                                    emitter.onError(e);
                                                }
                                            }
                                        }, Emitter.BackpressureMode.LATEST)
                                        .timeout(15, TimeUnit.SECONDS)
                                        .first()
                                        .onErrorReturn(new Func1<Throwable, PrinterEvent>() {
                                            @Override
                                            public PrinterEvent call(Throwable throwable) {
                                                // A timeout, an emitter error and an empty
                                                // completion seen by first() all land here. The
                                                // stream therefore ends with exactly one event: the
                                                // callback's result or PRINT_FAILED for id.
                                                return new PrinterEvent(id, PrinterEvent.PrinterState.PRINT_FAILED);
                                            }
                                        });
                    }
                });

    }

    /**
     * Bridges the print manager's result callback to an Rx emitter: the success flag picks
     * PRINT_SUCCEED or PRINT_FAILED for the request id, then the emitter is completed. The emitter
     * is held weakly, so this callback does not keep it reachable.
     */
    private static class EmitterResultCallback implements com.ixtefen.android.ocha.framework.printer.PrintManager.PrintResultCallback {

        private WeakReference<Emitter<PrinterEvent>> emitterRef;
        private String requestId;

        public EmitterResultCallback(Emitter<PrinterEvent> emitter, String requestId) {
            emitterRef = new WeakReference<>(emitter);
            this.requestId = requestId;
        }

        @Override
        public void onPrintResult(boolean success, int code, String msg) throws RemoteException {
            // code and msg are not used; only the success flag decides the event.
            PrinterEvent resultEvent = success ? new PrinterEvent(requestId, PrinterEvent.PrinterState.PRINT_SUCCEED) :
                    new PrinterEvent(requestId, PrinterEvent.PrinterState.PRINT_FAILED);
            Emitter<PrinterEvent> emitter1 = emitterRef.get();
            // If the emitter was already collected, the result is dropped and the stream gets
            // nothing from this callback.
            if (emitter1 != null) {
                emitter1.onNext(resultEvent);
                // Completing right after the one event ends the stream; this matters in
                // testConnection, which adds no first() or timeout.
                emitter1.onCompleted();
            }
        }
    }

    @Override
    public Observable<PrinterEvent> print(Context context,
                                          final Printer printer, final InputStream stream) {
        // A null printer or stream gives one null event, not an error.
        if (printer == null || stream == null) {
            return Observable.just(null);
        } else if (printer.isCashierPrinter()) {
            // Cashier is checked before any connection flag, so a cashier printer always takes the
            // silent printPreferred path.
            return printPreferred(context, printer, stream);
        } else if (printer.isSecondBrand()) {
            // pendingSync is passed as the silent flag, which adds a one-second wait after commit
            // when true.
            return printWithConfig(printer.pendingSync, printer, stream);
        } else if (printer.isNetworkConnection()) {
            return printBluetooth(context,
                    getPrinterAddress(printer),
                    printer.ip,
                    stream,
                    printer.isHighSpeed(),
                    false,
                    printer.isReceiptMode());
        } else if (printer.isBluetoothConnection()) {
            return printUsb(
                    getPrinterAddress(printer),
                    printer.name,
                    printer.usbVendorID,
                    printer.usbProductID,
                    stream,
                    printer.isHighSpeed(),
                    false);
        } else if (printer.isUsbConnection()) {
            return printLan(
                    getPrinterAddress(printer),
                    printer.ip,
                    printer.port,
                    stream,
                    printer.isHighSpeed(),
                    false,
                    printer.isReceiptMode());
        } else {
            // Reached only when no type flag matched: the printer is logged and answered with a
            // null event.
            AppLogger2.INSTANCE.error("[Printer Log]", "[PrinterService] KitchenPrinter not supported as can't recognize the printer type: %s", printer.toString());
            return Observable.just(null);
        }

    }

    /**
     * Same kind of routing as print, but with silent mode on and only for cashier printers. A
     * non-cashier printer, null printer or null stream yields one null event. Unlike print, a
     * cashier printer matching neither of the first two connection flags falls through to printLan
     * instead of being rejected.
     */
    public Observable<PrinterEvent> printPreferred(Context context, Printer printer, InputStream stream) {
        if (printer == null || stream == null) {
            return Observable.just(null);
        } else if (printer.isCashierPrinter()) {
            if (printer.isNetworkConnection()) {
                return printBluetooth(
                        context,
                        getPrinterAddress(printer),
                        printer.ip,
                        stream,
                        printer.isHighSpeed(),
                        true,
                        printer.isReceiptMode());
            } else if (printer.isBluetoothConnection()) {
                return printUsb(
                        getPrinterAddress(printer),
                        printer.name,
                        printer.usbVendorID,
                        printer.usbProductID,
                        stream,
                        printer.isHighSpeed(),
                        true
                );
            } else {
                return printLan(
                        getPrinterAddress(printer),
                        printer.ip,
                        printer.port,
                        stream,
                        printer.isHighSpeed(),
                        true,
                        printer.isReceiptMode());
            }
        } else {
            // Non-cashier printers are refused here even with a valid stream.
            return Observable.just(null);
        }
    }

    private Observable<PrinterEvent> printLan(final String id,
                                              final String ip,
                                              final int port,
                                              final InputStream stream,
                                              final boolean isHighSpeed,
                                              final boolean isSilentMode,
                                              final boolean isReceiptMode) {
        // The base wait is fixed at 15 seconds; doPrinting still raises it to 50 when the request
        // is marked high speed.
        return printLanWithTimeout(id, ip, port, stream, isHighSpeed, isSilentMode, isReceiptMode, 15);
    }

    private Observable<PrinterEvent> printLanWithTimeout(final String id,
                                                         final String ip,
                                                         final int port,
                                                         final InputStream stream,
                                                         final boolean isHighSpeed,
                                                         final boolean isSilentMode,
                                                         final boolean isReceiptMode,
                                                         int timeout) {
        return Observable.just(id)
                .flatMap(new Func1<String, Observable<? extends PrinterEvent>>() {
                    @Override
                    public Observable<? extends PrinterEvent> call(String s) {
                        // Connectivity is checked at subscription time, inside flatMap, not when
                        // the Observable is built. With no network the call fails at once instead
                        // of waiting out the timeout.
                        if (!NetworkUtil.getNetworkState().isAvailable()) {
                            AppLogger2.INSTANCE.error("[Printer Log]", "[PrinterService] lanPrint not connected...%s", id);
                            // The failure event is keyed by the printer id, not by the request
                            // key.
                            return Observable.just(new PrinterEvent(id, PrinterEvent.PrinterState.PRINT_FAILED));
                        }

                        // This key is what doPrinting waits for on the event subject and what the
                        // request is sent under.
                        String requestId = PrintingServiceManager.printRequestKey(id);
                        PrintRequest request = new LanConfig(id, ip, port, isHighSpeed, isSilentMode);
                        //只要以 KITCHEN_LAN 开头，全为 kitchen 打印模式
                        request.setKitchen(id.startsWith("KITCHEN_LAN"));
                        // The high-speed flag is set from isReceiptMode after construction, and
                        // doPrinting reads it to choose a 50-second wait over the timeout passed
                        // in.
                        request.setHighSpeed(isReceiptMode);
                        AppLogger2.INSTANCE.debug("[Printer Log]", "[PrinterService] lanPrint before getPrintEvent() requestId: " + requestId);
                        return doPrinting(requestId, request, id, stream, timeout);
                    }
                });
    }

    private Observable<PrinterEvent> printBluetooth(final Context context,
                                                    final String id,
                                                    final String address,
                                                    final InputStream stream,
                                                    final boolean isHighSpeed,
                                                    final boolean isSilentMode,
                                                    final boolean isReceiptMode) {
        // Same 15-second base wait as the LAN path.
        return printBluetoothWithTimeout(context, id, address, stream, isHighSpeed, isSilentMode, isReceiptMode, 15);
    }

    private boolean hasBluetoothScanPermission(Context context) {
        // BLUETOOTH_SCAN is a runtime permission only from API 31, so below that level the method
        // returns true without checking.
        if (Build.VERSION.SDK_INT >= 31) {
            if (ContextCompat.checkSelfPermission(context, android.Manifest.permission.BLUETOOTH_SCAN) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * 1. 先 check 权限
     * 2. 再 check 蓝牙是否开启
     */
    private Observable<PrinterEvent> printBluetoothWithTimeout(final Context context,
                                                               final String id,
                                                               final String address,
                                                               final InputStream stream,
                                                               final boolean isHighSpeed,
                                                               final boolean isSilentMode,
                                                               final boolean isReceiptMode,
                                                               int timeout) {
        // Both checks run at subscription time inside flatMap. Permission granted or Bluetooth
        // turned on after the Observable is built still counts.
        return Observable.just(id)
                .flatMap(new Func1<String, Observable<? extends PrinterEvent>>() {
                    @Override
                    public Observable<? extends PrinterEvent> call(String s) {

                        if (!hasBluetoothScanPermission(context)) {
                            AppLogger2.INSTANCE.warn("[Printer Log]", "[PrinterService] bluetooth printer can't print as didn't have bluetooth scan permission");
                            return Observable.just(new PrinterEvent(id, PrinterEvent.PrinterState.PRINT_FAILED));
                        } else {

                            String requestId = PrintingServiceManager.printRequestKey(id);
                            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
                            // A device with no Bluetooth adapter is treated like one with
                            // Bluetooth turned off: one PRINT_FAILED event, nothing sent.
                            if (adapter != null && adapter.isEnabled()) {
                                PrintRequest request = new BluetoothConfig(id, address, isHighSpeed, isSilentMode);
                                // As on the LAN path, isReceiptMode sets the high-speed flag that
                                // decides how long doPrinting waits.
                                request.setHighSpeed(isReceiptMode);
                                return doPrinting(requestId, request, id, stream, timeout);
                            } else {
                                AppLogger2.INSTANCE.debug("[Printer Log]", "[PrinterService] bluetooth printer can't print as bluetooth is disabled: %s", requestId);
                                return Observable.just(new PrinterEvent(id, PrinterEvent.PrinterState.PRINT_FAILED));
                            }
                        }
                    }
                });
    }

    /**
     * Unlike the LAN and Bluetooth paths there is no precondition check, and the high-speed flag
     * is not set again after construction. The wait is 15 seconds unless the request reports high
     * speed.
     */
    private Observable<PrinterEvent> printUsb(final String id,
                                              final String usbName,
                                              final int usbVendorId,
                                              final int usbProductId,
                                              final InputStream stream,
                                              final boolean isHighSpeed,
                                              final boolean isSilentMode) {
        return Observable.just(id)
                .flatMap(new Func1<String, Observable<? extends PrinterEvent>>() {
                    @Override
                    public Observable<? extends PrinterEvent> call(String id) {
                        String requestId = PrintingServiceManager.printRequestKey(id);
                        PrintRequest request = new PrintRequest2(id,
                                usbName,
                                usbVendorId,
                                usbProductId,
                                isHighSpeed,
                                isSilentMode
                        );
                        return doPrinting(requestId, request, id, stream, 15);
                    }
                });

    }

    @Override
    public Observable<PrinterEvent> testConnection(PrinterConnection printerConnection) {
        // A null connection gives one null event.
        if (printerConnection == null) {
            return Observable.just(null);
        } else {
            final String id = printerConnection.connectionId;
            // Taken only when both flags are set; a Bluetooth connection without the device flag
            // goes to the last branch.
            if (printerConnection.isBluetoothPrinter && printerConnection.isSunmiDevice) {
                return Observable
                        .create(new Action1<Emitter<PrinterEvent>>() {
                            @Override
                            public void call(Emitter<PrinterEvent> emitter) {
                                try {
                                    // The callback's result becomes the stream's only event; an
                                    // exception from sendCallback errors the stream instead.
                                    PrintManager.getInstance().sendCallback(new EmitterResultCallback(emitter, id));
                                } catch (Exception e) {
                                    emitter.onError(e);
                                }
                            }
                        }, Emitter.BackpressureMode.LATEST);
            } else if (!printerConnection.isBluetoothPrinter) {
                final String ip = printerConnection.host;
                final int port = printerConnection.port;
                return Observable.just(id)
                        .flatMap(new Func1<String, Observable<? extends PrinterEvent>>() {
                            @Override
                            public Observable<? extends PrinterEvent> call(String id) {

                                String requestId = PrintingServiceManager.printRequestKey(id);
                                // The test request is built from only the id, host and port.
                                PrintRequest request = new LanConfig(id, ip, port);

                                // zip subscribes to the event wait first and only then to the
                                // start signal, whose map sends the request. The reply therefore
                                // cannot be published before anyone listens. The result is the
                                // matched event, or PRINT_FAILED after 15 seconds.
                                return Observable.zip(
                                        observePrintEvent(requestId)
                                                .timeout(15, TimeUnit.SECONDS)
                                                .first()
                                                .onErrorReturn(new Func1<Throwable, PrinterEvent>() {
                                                    @Override
                                                    public PrinterEvent call(Throwable throwable) {
                                                        // No reply within 15 seconds becomes PRINT_FAILED
                                                        // for the connection id.
                                                        return new PrinterEvent(id, PrinterEvent.PrinterState.PRINT_FAILED);
                                                    }
                                                }),
                                        Observable
                                                .just("start")
                                                .map(new Func1<String, String>() {
                                                    @Override
                                                    public String call(String s) {
                                                        // The request is sent only inside this map, so
                                                        // nothing goes out until zip subscribes.
                                                        printerManager.printRequest(requestId, request);
                                                        return s;
                                                    }
                                                }),
                                        new Func2<PrinterEvent, String, PrinterEvent>() {
                                            @Override
                                            public PrinterEvent call(PrinterEvent resultEvent, String s) {
                                                return resultEvent;
                                            }
                                        });

                            }
                        });
            } else {
                final String address = printerConnection.host;
                return Observable.just(id)
                        .flatMap(new Func1<String, Observable<? extends PrinterEvent>>() {
                            @Override
                            public Observable<? extends PrinterEvent> call(String s) {
                                String requestId = PrintingServiceManager.printRequestKey(id);
                                PrintRequest request = new BluetoothConfig(id, address);
                                // Same listen-then-send pairing as the branch above, with a
                                // Bluetooth request for the host address.
                                return Observable.zip(
                                        observePrintEvent(requestId)
                                                .timeout(15, TimeUnit.SECONDS)
                                                .first()
                                                .onErrorReturn(new Func1<Throwable, PrinterEvent>() {
                                                    @Override
                                                    public PrinterEvent call(Throwable throwable) {
                                                        return new PrinterEvent(id, PrinterEvent.PrinterState.PRINT_FAILED);
                                                    }
                                                }),
                                        Observable
                                                .just("start")
                                                .map(new Func1<String, String>() {
                                                    @Override
                                                    public String call(String s) {
                                                        printerManager.printRequest(requestId, request);
                                                        return s;
                                                    }
                                                }),
                                        new Func2<PrinterEvent, String, PrinterEvent>() {
                                            @Override
                                            public PrinterEvent call(PrinterEvent resultEvent, String s) {
                                                return resultEvent;
                                            }
                                        });
                            }
                        });
            }
        }
    }

    /**
     * Shared send-and-wait step for the print-service paths. The wait for the event keyed by id
     * subscribes before printStream is called, and zip emits the matched event. id is the request
     * key; pid is used only for the log and the failure event.
     */
    private Observable<PrinterEvent> doPrinting(final String id,
                                                final PrintRequest request,
                                                String pid, final InputStream stream,
                                                int timeout) {
        // High-speed requests wait 50 seconds whatever timeout was passed, so a LAN request marked
        // high speed waits 50 seconds instead of 15.
        final int timeoutValue = request.isHighSpeed() ? 50 : timeout;
        return Observable.zip(
                observePrintEvent(id)
                        .timeout(timeoutValue, TimeUnit.SECONDS)
                        .first()
                        .onErrorReturn(new Func1<Throwable, PrinterEvent>() {
                            @Override
                            public PrinterEvent call(Throwable throwable) {
                                // A timeout or other error while waiting ends here as PRINT_FAILED
                                // for pid; this handler covers only the waiting side of the zip.
                                AppLogger2.INSTANCE.error("[Printer Log]",
                                        "[PrinterService] doPrinting getPrintEvent(" + pid + ") failed due to : " + throwable.getLocalizedMessage());
                                return new PrinterEvent(pid, PrinterEvent.PrinterState.PRINT_FAILED);
                            }
                        }),
                Observable
                        .just("start")
                        .map(new Func1<String, String>() {
                            @Override
                            public String call(String s) {
                                // printStream is called on the subscribing thread at the moment
                                // zip subscribes to this source.
                                printerManager.printStream(id, stream, request);
                                return s;
                            }
                        }),
                new Func2<PrinterEvent, String, PrinterEvent>() {
                    @Override
                    public PrinterEvent call(PrinterEvent resultEvent, String s) {
                        // The start signal only sets timing; the printer event alone is the
                        // result.
                        return resultEvent;
                    }
                });
    }

    /**
     * Builds the key that identifies the printer in print requests, choosing a key format from the
     * printer's flags in order. A null printer gives an empty string.
     */
    private String getPrinterAddress(Printer printer) {

        if (printer == null) {
            return "";
        } else if (printer.isSecondBrand() || printer.isNetworkConnection()) {
            return PrintingServiceManager.bluetoothPrinterKey(printer.ip);
        } else if (printer.isUsbConnection()) {
            return PrintingServiceManager.kitchenLanPrinterKey(printer.ip, printer.port);
        } else if (printer.isBluetoothConnection()) {
            return PrintingServiceManager.usbPrinterKey(
                    printer.usbAddress, printer.usbVendorID, printer.usbProductID);
        } else {
            return PrintingServiceManager.lanPrinterKey(printer.ip, printer.port);
        }
    }
}
