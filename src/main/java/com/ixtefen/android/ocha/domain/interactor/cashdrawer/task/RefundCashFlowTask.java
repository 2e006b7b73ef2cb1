/*
 * Turns the latest cash refund on an order into a single cash refund flow and records it through
 * CashFlowTask. After the caller sets the order, buildObservable emits null if the order or its
 * bundle is missing. Otherwise createRefundFlow checks the refund list, builds the flow when it
 * applies, loads it into the wrapped CashFlowTask and returns that task's observable. take(1)
 * ensures at most one session is emitted.
 */
package com.ixtefen.android.ocha.domain.interactor.cashdrawer.task;

import com.ixtefen.android.ocha.domain.executor.BatchExecutor;
import com.ixtefen.android.ocha.domain.executor.PostExecutionThread;
import com.ixtefen.android.ocha.domain.interactor.UseCase;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.model.CashFlow;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.model.CashSession;
import com.ixtefen.android.ocha.domain.interactor.enumdata.CashFlowType;
import com.ixtefen.android.ocha.domain.interactor.enumdata.OrderPaymentType;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderBundle;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderInfo;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderRefund;
import com.ixtefen.android.ocha.domain.util.AppLogger;
import com.ixtefen.android.ocha.domain.util.SessionManager2;
import com.ixtefen.android.ocha.domain.util.TimeUtils;

import java.math.BigDecimal;

import rx.Observable;
import rx.functions.Func1;

public class RefundCashFlowTask extends UseCase<CashSession> {

    /**
     * Its flows are overwritten each time a refund is handled here.
     */
    private CashFlowTask cashFlowTask;
    private OrderInfo order;

    public RefundCashFlowTask(CashFlowTask cashFlowTask,
                                 BatchExecutor batchExecutor,
                                 PostExecutionThread postExecutionThread) {
        super(batchExecutor, postExecutionThread);
        this.cashFlowTask = cashFlowTask;
    }

    public void setOrder(OrderInfo order) {
        this.order = order;
    }

    @Override
    protected Observable<CashSession> buildObservable() {
        final OrderInfo orderInfo = this.order;
        if (orderInfo == null || orderInfo.bundle == null) {
            return Observable.just((CashSession) null);
        }
        // take(1) keeps only the first session, even if the current-session source emits more, and
        // then unsubscribes.
        return createRefundFlow().take(1);
    }

    private Observable<CashSession> createRefundFlow() {
        return Observable.just(order.bundle).concatMap(new Func1<OrderBundle, Observable<CashSession>>() {
            @Override
            public Observable<CashSession> call(OrderBundle bundle) {
                AppLogger.debug("%s CashDrawer--[Refund]-- start ", Thread.currentThread().getName());
                if (bundle.refunds == null || bundle.refunds.size() < 1) {
                    AppLogger.debug(" CashDrawer--[Refund]-- no need to add this cash refund flow with invalid Refunds...");
                    return Observable.just((CashSession) null);
                }
                CashFlow cashFlowToDeal = null;
                // Only the last refund in the list is considered: refunds [card 30, cash 20] give
                // a cash refund flow of 20, while [cash 20, card 30] give nothing.
                final OrderRefund cashRefund = bundle.refunds.get(bundle.refunds.size() - 1);
                if (cashRefund != null && cashRefund.paymentType == OrderPaymentType.PAY_CASH.id) {
                    final BigDecimal refundedValue = cashRefund.refundedValue;
                    // A zero or negative refunded value leaves the flow null, so nothing is
                    // recorded.
                    if (refundedValue.compareTo(BigDecimal.ZERO) > 0) {
                        cashFlowToDeal = new CashFlow();
                        cashFlowToDeal.type = CashFlowType.DRAWER_ACT_CASH_REFUND.id;
                        // Left null here; CashFlowTask's prepareFlow fills in the session id once
                        // the current session is loaded.
                        cashFlowToDeal.drawerSessionId = null;
                        cashFlowToDeal.relatedOrderId = cashRefund.paymentId;
                        cashFlowToDeal.userId = SessionManager2.getUserId();
                        cashFlowToDeal.amount = String.valueOf(refundedValue);
                        // The value is set here, so prepareFlow skips parsing the amount string.
                        cashFlowToDeal.value = refundedValue;
                        cashFlowToDeal.note = cashRefund.reason;
                        cashFlowToDeal.clientime = TimeUtils.getServerTimeSeconds();
                    }
                } else {
                    AppLogger.debug(" CashDrawer--[Refund]-- no need to add this invalid cash refund flow...");
                    return Observable.just((CashSession) null);
                }
                if (cashFlowToDeal == null) {
                    AppLogger.debug(" CashDrawer--[Refund]-- no need to add this Cash refund flow NULL...%s", cashRefund);
                    return Observable.just((CashSession) null);
                }

                final CashFlow[] newFlows = {cashFlowToDeal};

                AppLogger.debug(" CashDrawer--[Refund]-- add this Cash refund flow[%s] ", newFlows.length);
                // setFlows must come before buildObservable because the base class captures flows
                // when the observable is built; buildObservable is called directly, so the save
                // runs inside this use case's subscription.
                cashFlowTask.setFlows(newFlows);
                return cashFlowTask.buildObservable();
            }
        });
    }
}
