package com.ixtefen.android.ocha.domain.interactor.cashdrawer.session;

import com.ixtefen.android.ocha.domain.interactor.cashdrawer.model.CashFlow;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.model.CashSession;

import java.math.BigDecimal;
import java.util.List;

/**
 * Storage for cash drawer sessions and their flows; every call returns an observable, so nothing
 * runs until it is subscribed.
 */
public interface CashSessionRepository {
    rx.d_2<CashSession> getCurrentCashSession();

    rx.d_2<CashSession> getLatestCashSession();

    rx.d_2<CashSession> getCashSessionById(String clientId);

    rx.d_2<CashSession> getCashSessionByClientId(String clientId);

    rx.d_2<BigDecimal> getCashSessionTotal(long id);

    rx.d_2<Long> getCashSessionCount(long timestamp);

    rx.d_2<List<CashSession>> getCashSessions();

    rx.d_2<Boolean> saveCashSession(CashSession flow);

    /**
     * Saves the session totals together with the flows that produced them, so the totals and the
     * flow rows are written in one call.
     */
    rx.d_2<Boolean> saveCashSessionWithFlows(CashSession flow, List<CashFlow> flows);

    rx.d_2<Boolean> updateCashSessionStatus(CashSession cashSession, boolean status);
}
