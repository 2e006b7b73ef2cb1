/*
 * Reads the cashier printer setting, stored as JSON bytes in GCache under a key built from
 * "PRINT_SETTING" and the current shop id, and exposes it as RxJava Observables. getPrinter
 * decodes the stored value once per subscription, and getDefaultPrinter follows it with each
 * PrinterConnection later posted on the EventBus as a PrintSettingEvent. Nothing here writes the
 * cache.
 */
package com.ixtefen.android.ocha.framework.service.printing;

import rx.Subscription;
import rx.Subscriber;
import com.logging.core.Logger2;
import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.communication.event.PrintSettingEvent;
import com.ixtefen.android.ocha.domain.interactor.printing.model.CashierPrinterWrapper;
import com.ixtefen.android.ocha.domain.interactor.printing.model.PrinterConnection;
import com.ixtefen.android.ocha.domain.interactor.printing.store.PrinterDataStore;
import com.ixtefen.android.ocha.domain.util.SessionManager2;
import com.ixtefen.android.ocha.framework.utils.AppLogger2;
import com.ixtefen.android.ocha.framework.utils.gcache.GCache;
import com.google.gson.Gson;

import rx.Emitter;
import rx.Observable;
import rx.functions.Action1;
import rx.functions.Cancellable;
import rx.functions.Func1;


/**
 * Purpose: Print Setting Repository
 */

public class PrintSettingRepository implements PrinterDataStore {
    private final GCache localCache;
    private final Gson gson;
    private final EventBus eventBus;

    public PrintSettingRepository(GCache gCache, Gson gson, EventBus eventBus) {
        this.localCache = gCache;
        this.gson = gson;
        this.eventBus = eventBus;
    }

    @Override
    public Observable<PrinterConnection> getPrinter() {
        // The constant item only triggers the map, so the cache is read at subscription time, and
        // again for each subscriber; with no stored setting the stream emits a single null.
        return Observable.just("fire")
                .map(new Func1<String, PrinterConnection>() {
                    @Override
                    public PrinterConnection call(String trigger) {
                        CashierPrinterWrapper cashierPrinterModel = readPrintSetting();
                        return (cashierPrinterModel == null) ? null : cashierPrinterModel.cashierPrinter;
                    }
                });

    }

    @Override
    public Observable<PrinterConnection> getDefaultPrinter() {
        // concatWith subscribes to the event bus only after getPrinter has emitted and completed.
        // LATEST backpressure keeps only the newest connection when the consumer falls behind.
        return getPrinter().concatWith(Observable.create(new Action1<Emitter<PrinterConnection>>() {
            @Override
            public void call(Emitter<PrinterConnection> emitter) {
                subscribeToEvents(emitter);
            }

            private void subscribeToEvents(final Emitter<PrinterConnection> emitter) {
                final Subscription subscription = eventBus.subscribe(PrintSettingEvent.class, new Subscriber() {
                    @Override
                    public void onCompleted() {
                        // Completion and errors from the bus subscription end the live stream as
                        // well.
                        emitter.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        emitter.onError(e);
                    }

                    @Override
                    public void onNext(Object o) {
                        handleEvent((PrintSettingEvent) o);
                    }

                    private void handleEvent(PrintSettingEvent event) {
                        AppLogger2.INSTANCE.logInfo("[Printer Log]", "EventBus receive CashierPrinterEvent");
                        // The event's data is cast and forwarded as is, so a null connection
                        // reaches subscribers.
                        PrinterConnection printerConnectionModel = (PrinterConnection) event.data;
                        emitter.onNext(printerConnectionModel);
                    }
                });

                emitter.setCancellation(new Cancellable() {
                    @Override
                    public void cancel() throws Exception {
                        eventBus.unsubscribe(PrintSettingEvent.class, subscription);
                    }
                });
            }


        }, Emitter.BackpressureMode.LATEST));

    }

    private CashierPrinterWrapper readPrintSetting() {

        try {
            // The key includes the shop id, so each shop has its own setting; the bytes are
            // decoded with the platform default charset.
            byte[] data = localCache.get("PRINT_SETTING" + SessionManager2.getShopId());
            if (data != null) {
                String json = new String(data);
                return gson.fromJson(json, CashierPrinterWrapper.class);
            }
        } catch (Exception e) {
            // Any read or JSON parse failure is logged and treated like a missing setting, so the
            // method returns null.
            Logger2.error(e);
        }

        return null;

    }
}
