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

import rx.d_2;
import rx.functions.f;
import rx.g_2;

/**
 * Common pipeline for cash drawer tasks: reads shop settings, stops when the cash drawer is off,
 * otherwise loads the current session and hands it to addFlows with the pending flows.
 */
public abstract class BaseCashDrawerTask<V> extends UseCase<CashSession> {
    /**
     * One shared single-thread executor for every subclass, so session updates from different
     * tasks run one at a time and do not overwrite each other's totals.
     */
    private static final Executor executor = Executors.newSingleThreadExecutor();
    protected static final g_2 scheduler = rx.e.a_2.a(executor);
    protected EventBus communicator;
    protected CashSessionRepository cashSessionRepository;
    protected SettingDataStore sessionLoader;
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
    protected d_2<CashSession> execute() {
        // Captures the flows now, so a later setFlows call on this task does not change the work
        // of a pipeline already built.
        final V currentFlows = this.flows;
        return sessionLoader.getCurrentConfig()
                .b(1)
                .d(new f<ShopSettings, d_2<Boolean>>() {
                    @Override
                    public d_2<Boolean> call(ShopSettings shopSettings) {
                        // Missing settings count as the drawer being off.
                        if (shopSettings == null) {
                            return d_2.a(false);
                        }
                        return d_2.a(shopSettings.isCashDrawerEnabled());
                    }
                }).a(scheduler)
                .a(new f<Boolean, d_2<CashSession>>() {
                    @Override
                    public d_2<CashSession> call(Boolean isCashDrawerEnabled) {
                        if (!isCashDrawerEnabled) {
                            AppLogger.debug(Thread.currentThread().getName() + " CashDrawer is OFF, no need to add any mFlow now ");
                            // Emits null instead of an error, so callers must accept a null
                            // session when the drawer is off.
                            return d_2.a((CashSession) null);
                        }
                        AppLogger.debug(Thread.currentThread().getName() + "CashDrawer is ON  begin to load current CashSession...");

                        return cashSessionRepository
                                .getCurrentCashSession()
                                .a(new f<CashSession, d_2<CashSession>>() {
                                    @Override
                                    public d_2<CashSession> call(CashSession currentActiveSession) {
                                        return addFlows(currentActiveSession, currentFlows);
                                    }
                                });
                    }
                });
    }

    protected abstract d_2<CashSession> addFlows(CashSession currentSession, V flows);

    protected BigDecimal parseAmount(String amount, BigDecimal defaultValue) {
        return CashDrawerCalculator.parseAmount(amount, defaultValue);
    }
}
