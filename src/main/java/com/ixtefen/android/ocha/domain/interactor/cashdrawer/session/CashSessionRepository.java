/*
 * Declares the reactive storage contract for cash drawer sessions: lookups of the current, latest
 * or a given session, a session total, a count, the full list, and writes that save a session,
 * save it together with its flows, or change its status.
 */
package com.ixtefen.android.ocha.domain.interactor.cashdrawer.session;

import com.ixtefen.android.ocha.domain.interactor.cashdrawer.model.CashFlow;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.model.CashSession;

import java.math.BigDecimal;
import java.util.List;

public interface CashSessionRepository {
    rx.Observable<CashSession> getCurrentCashSession();

    rx.Observable<CashSession> getLatestCashSession();

    rx.Observable<CashSession> getCashSessionById(String clientId);

    rx.Observable<CashSession> getCashSessionByClientId(String clientId);

    rx.Observable<BigDecimal> getCashSessionTotal(long id);

    rx.Observable<Long> getCashSessionCount(long timestamp);

    rx.Observable<List<CashSession>> getCashSessions();

    rx.Observable<Boolean> saveCashSession(CashSession flow);

    /**
     * CashFlowTask uses this to store the updated session totals and the flows that produced them
     * in one call.
     */
    rx.Observable<Boolean> saveCashSessionWithFlows(CashSession flow, List<CashFlow> flows);

    rx.Observable<Boolean> updateCashSessionStatus(CashSession cashSession, boolean status);
}
