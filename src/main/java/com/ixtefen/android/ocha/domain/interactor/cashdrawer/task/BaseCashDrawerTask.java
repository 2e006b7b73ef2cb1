/*
 * Base for use cases that apply a batch of cash flows of type V to the open cash drawer session.
 * buildObservable reads the shop settings once and emits a single null session when the cash
 * drawer is off or the settings are missing. Otherwise it loads the current session and passes it,
 * with the flows, to the subclass's addFlows. All work after the settings check runs on one thread
 * shared by every subclass instance, so session updates from different tasks happen one after
 * another. Subclasses must fill flows before the observable is built.
 */
package com.ixtefen.android.ocha.domain.interactor.cashdrawer.task;

import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.executor.BatchExecutor;
import com.ixtefen.android.ocha.domain.executor.PostExecutionThread;
import com.ixtefen.android.ocha.domain.interactor.UseCase;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.CashDrawerCalculator;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.model.CashSession;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.session.CashSessionRepository;
import com.ixtefen.android.ocha.domain.interactor.datastore.SettingDataStore;
import com.ixtefen.android.ocha.domain.interactor.shopsetting.ShopSettings;
import com.ixtefen.android.ocha.domain.util.AppLogger;

import java.math.BigDecimal;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import rx.Observable;
import rx.functions.Func1;
import rx.Scheduler;

public abstract class BaseCashDrawerTask<V> extends UseCase<CashSession> {
    /**
     * Static, so one worker thread serves all cash drawer tasks in the process, and the scheduler
     * built on it runs their session reads and writes one at a time.
     */
    private static final Executor executor = Executors.newSingleThreadExecutor();
    protected static final Scheduler scheduler = rx.schedulers.Schedulers.from(executor);
    protected EventBus communicator;
    protected CashSessionRepository cashSessionRepository;
    protected SettingDataStore sessionLoader;
    /**
     * Batch to apply; subclasses set it, and it is read once when the observable is built.
     */
    protected V flows;

    protected BaseCashDrawerTask(EventBus communicator,
                                 CashSessionRepository cashSessionRepository,
                                 SettingDataStore sessionLoader,
                                 BatchExecutor batchExecutor, PostExecutionThread postExecutionThread) {
        super(batchExecutor, postExecutionThread);
        this.cashSessionRepository = cashSessionRepository;
        this.sessionLoader = sessionLoader;
        this.communicator = communicator;
    }

    @Override
    protected Observable<CashSession> buildObservable() {
        // Captured here so that a later change to flows, such as another setFlows call on the same
        // task, does not alter a chain that is already built.
        final V currentFlows = this.flows;
        return sessionLoader.getCurrentConfig()
                .take(1)
                .flatMap(new Func1<ShopSettings, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(ShopSettings shopSettings) {
                        if (shopSettings == null) {
                            return Observable.just(false);
                        }
                        return Observable.just(shopSettings.isCashDrawerEnabled());
                    }
                }).observeOn(scheduler)
                .concatMap(new Func1<Boolean, Observable<CashSession>>() {
                    @Override
                    public Observable<CashSession> call(Boolean isCashDrawerEnabled) {
                        if (!isCashDrawerEnabled) {
                            AppLogger.debug(Thread.currentThread().getName() + " CashDrawer is OFF, no need to add any mFlow now ");
                            // A null session means nothing was recorded.
                            return Observable.just((CashSession) null);
                        }
                        AppLogger.debug(Thread.currentThread().getName() + "CashDrawer is ON  begin to load current CashSession...");

                        return cashSessionRepository
                                .getCurrentCashSession()
                                .concatMap(new Func1<CashSession, Observable<CashSession>>() {
                                    @Override
                                    public Observable<CashSession> call(CashSession currentActiveSession) {
                                        return addFlows(currentActiveSession, currentFlows);
                                    }
                                });
                    }
                });
    }

    /**
     * Applies the flows to the loaded session and emits the result; it is called once for each
     * session that getCurrentCashSession emits.
     */
    protected abstract Observable<CashSession> addFlows(CashSession currentSession, V flows);

    protected BigDecimal parseAmount(String amount, BigDecimal defaultValue) {
        return CashDrawerCalculator.parseAmount(amount, defaultValue);
    }
}
