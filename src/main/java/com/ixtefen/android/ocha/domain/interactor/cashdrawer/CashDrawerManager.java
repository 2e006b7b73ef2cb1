/*
 * Keeps an in-memory copy of cash drawer state by combining four streams: the settings flag for
 * the drawer, the latest cash session, and a total and a count for the SessionManager2 session id.
 * The constructor starts the watch at once; each emission rewrites the volatile fields on the
 * executor's scheduler until stopMonitor ends it.
 */
package com.ixtefen.android.ocha.domain.interactor.cashdrawer;

import com.ixtefen.android.ocha.domain.executor.BatchExecutor;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.model.CashSession;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.session.CashSessionRepository;
import com.ixtefen.android.ocha.domain.interactor.shopsetting.ShopSettings;
import com.ixtefen.android.ocha.domain.interactor.datastore.SettingDataStore;
import com.ixtefen.android.ocha.domain.util.AppLogger;
import com.ixtefen.android.ocha.domain.util.SessionManager2;

import java.math.BigDecimal;

import rx.Observable;
import rx.Scheduler;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func4;
import rx.schedulers.Schedulers;

/***
 * Keeps the cash drawer switch, the current cash session, the start cash and the session count up to date.
 */
public class CashDrawerManager {

    //Trigger switch
    private volatile boolean switchOn = false;
    /**
     * Volatile because the combiner writes these on an executor thread; they keep their initial
     * values until all four streams have emitted.
     */
    private volatile CashSession session = null;
    private volatile BigDecimal startCash = BigDecimal.ZERO;
    private volatile long sessionId = 0;

    private Subscription subscription = null;
    private CashSessionRepository cashDrawerStore;
    private SettingDataStore cashDrawerUseCase;

    private final BatchExecutor executor;

    public CashDrawerManager(CashSessionRepository cashDrawerStore, SettingDataStore cashDrawerUseCase, BatchExecutor executor) {
        this.cashDrawerStore = cashDrawerStore;
        this.cashDrawerUseCase = cashDrawerUseCase;
        this.executor = executor;

        startMonitor(cashDrawerStore);
    }

    /**
     * Subscribes to the shop settings and cash session streams and caches their latest values.
     */
    private void startMonitor(CashSessionRepository cashDrawerStore) {
        AppLogger.log(" CashDrawerManager start monitor... ");

        // Cancels any earlier watch so two subscriptions never write the same fields.
        stopMonitor();

        // The executor backs one scheduler for subscribing and observing; the session id is read
        // once while building the streams, so total and count follow that id until a restart.
        Scheduler scheduler = Schedulers.from(executor);

        //Combine the cash drawer setting with the latest cash session values
        subscription = Observable.combineLatest(cashDrawerUseCase.getCurrentConfig()
                .map(new Func1<ShopSettings, Boolean>() {
                    @Override
                    public Boolean call(ShopSettings shopSettings) {
                        // Missing settings count as drawer off instead of failing the stream.
                        if (shopSettings == null) {
                            return false; //OFF - no settings
                        }
                        return shopSettings.isCashDrawerEnabled();
                    }
                })
                .subscribeOn(scheduler)
                .onBackpressureBuffer(),
                cashDrawerStore.getLatestCashSession()
                        .subscribeOn(scheduler)
                        .onBackpressureBuffer(),
                cashDrawerStore.getCashSessionTotal(SessionManager2.getSessionId())
                        .subscribeOn(scheduler)
                        .onBackpressureBuffer(),
                cashDrawerStore.getCashSessionCount(SessionManager2.getSessionId())
                        .subscribeOn(scheduler)
                        .onBackpressureBuffer(),
                new Func4<Boolean, CashSession, BigDecimal, Long, String>() {

                    // combineLatest runs this only after every source has emitted once, then on
                    // each later emission with the newest value of all four.
                    @Override
                    public String call(Boolean switchOn, CashSession session,
                            BigDecimal startCash, Long sessionId) {
                        AppLogger.log(" CashDrawerManager reset Switch->%s StartCash->%s Session->%s", switchOn, startCash,
                                session);

                        // The total stream's value is stored as startCash and the count stream's
                        // value as sessionId.
                        CashDrawerManager.this.session = session;
                        CashDrawerManager.this.startCash = startCash;
                        // A null switch keeps the previous flag.
                        if (switchOn != null) {
                            CashDrawerManager.this.switchOn = switchOn;
                        }
                        CashDrawerManager.this.sessionId = sessionId;

                        return "done";
                    }
                })
                .subscribeOn(scheduler)
                .observeOn(scheduler)
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        AppLogger.log(" CashDrawerManager begin to reset switch with: %s", s);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // An error from any source ends the combined stream, so the fields keep
                        // their last values.
                        AppLogger.log(" CashDrawerManager monitor error: %s", throwable);
                    }
                });

        AppLogger.log(" CashDrawerManager started monitor done! ");
    }

    /**
     * Unsubscribes from the monitored streams.
     */
    public void stopMonitor() {
        // Clearing the handle makes repeated calls do nothing.
        if (subscription != null) {
            subscription.unsubscribe();
            subscription = null;
        }
    }

}
