/*
 * Builds the cash drawer flows that undo a voided order and records them through CashFlowTask.
 * After the caller sets the order, createVoidFlow derives up to three flows, in this order: the
 * cash share of the order as a void flow, the total of succeeded cash refunds as a negative refund
 * flow, and the order's tips as a negative tip flow. Each flow is added only when its amount is
 * non-zero in the expected direction. If none applies, or the order, bundle or void record is
 * missing, a single null is emitted. Otherwise the flows are set on the wrapped task and its
 * observable is returned, limited to one session by take(1).
 */
package com.ixtefen.android.ocha.domain.interactor.cashdrawer.task;

import com.ixtefen.android.ocha.domain.executor.BatchExecutor;
import com.ixtefen.android.ocha.domain.executor.PostExecutionThread;
import com.ixtefen.android.ocha.domain.interactor.UseCase;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.model.CashFlow;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.model.CashSession;
import com.ixtefen.android.ocha.domain.interactor.enumdata.CashFlowType;
import com.ixtefen.android.ocha.domain.interactor.enumdata.OrderPaymentMethodRefundStatus;
import com.ixtefen.android.ocha.domain.interactor.enumdata.OrderPaymentType;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderBundle;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderInfo;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderPayment;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderRefund;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderSyncInfo;
import com.ixtefen.android.ocha.domain.interactor.order.model.PaymentDetails;
import com.ixtefen.android.ocha.domain.util.AppLogger;
import com.ixtefen.android.ocha.domain.util.SessionManager2;
import com.ixtefen.android.ocha.domain.util.TimeUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class VoidCashFlowTask extends UseCase<CashSession> {
    private CashFlowTask cashFlowTask;
    private OrderInfo orderInfo;

    protected VoidCashFlowTask(CashFlowTask cashFlowTask,
                               BatchExecutor batchExecutor,
                               PostExecutionThread postExecutionThread) {
        super(batchExecutor, postExecutionThread);
        this.cashFlowTask = cashFlowTask;
    }

    public void setOrder(OrderInfo orderInfo) {
        this.orderInfo = orderInfo;
    }

    @Override
    protected Observable<CashSession> buildObservable() {
        final OrderInfo orderInfo = this.orderInfo;
        if (orderInfo == null || orderInfo.bundle == null) {
            return Observable.just((CashSession) null);
        }
        return createVoidFlow().take(1);
    }

    private Observable<CashSession> createVoidFlow() {
        return Observable.just(orderInfo).concatMap(new Func1<OrderInfo, Observable<CashSession>>() {
            @Override
            public Observable<CashSession> call(OrderInfo orderInfo) {
                AppLogger.debug("%s CashDrawer--[Void]-- start ", Thread.currentThread().getName());
                final OrderBundle orderBundle = orderInfo.bundle;
                // Without a void record there is no order id to attach the flows to.
                if (orderBundle.voided == null) {
                    AppLogger.debug(" CashDrawer--[Void]-- no need to add this cash void flow with invalid Voids...");
                    return Observable.just((CashSession) null);
                }
                final List<CashFlow> flowsToDeal = new ArrayList<>();

                final OrderSyncInfo voidInfo = orderBundle.voided;

                // The cash share is the payable amount minus every non-cash method amount; for 100
                // payable, paid with 60 by card and 40 in cash, orderTotal ends at 40.
                BigDecimal orderTotal = orderInfo.moneyPayable;
                // 1. cash payment
                if (orderBundle.payments != null) {
                    for (OrderPayment p : orderInfo.bundle.payments) {
                        // Only the methods returned by getEnabledMethods are subtracted, and
                        // methods with a null moneyToPay are skipped.
                        final List<PaymentDetails> paymentMethods = p.getEnabledMethods();
                        if (paymentMethods != null) {
                            for (PaymentDetails payment : paymentMethods) {
                                if (payment.type != OrderPaymentType.PAY_CASH.id) {
                                    if (payment.moneyToPay != null) {
                                        orderTotal = orderTotal.subtract(payment.moneyToPay);
                                    }
                                }
                            }
                        }
                    }
                }

                // A cash share of zero or less, as in an order paid fully by card, adds no void
                // flow.
                if (orderTotal.compareTo(BigDecimal.ZERO) > 0) {
                    // add void flow fist
                    CashFlow flow = new CashFlow();
                    flow.type = CashFlowType.DRAWER_ACT_VOID_ORDER.id;
                    flow.drawerSessionId = null;
                    flow.relatedOrderId = voidInfo.orderId;
                    flow.userId = SessionManager2.getUserId();
                    flow.amount = String.valueOf(orderTotal);
                    // CashFlowTask subtracts this value from the session's sales.
                    flow.value = orderTotal;
                    flow.clientime = TimeUtils.getServerTimeSeconds();
                    flowsToDeal.add(flow);
                }

                // 2. in case cash payment exist   refund  flow
                BigDecimal refundedAmount = BigDecimal.ZERO;
                if (orderBundle.refunds != null) {
                    for (OrderRefund refund : orderBundle.refunds) {
                        // Only refunds that were both paid in cash and succeeded are counted.
                        if (refund.paymentType == OrderPaymentType.PAY_CASH.id &&
                                refund.status == OrderPaymentMethodRefundStatus.STATUS_SUCCEEDED.id) {
                            // The sum is built as a negative: succeeded cash refunds of 15 and 5
                            // give -20, and the flow is added only when the sum is below zero.
                            refundedAmount = refundedAmount.subtract(refund.refundedValue);
                        }
                    }
                }
                if (refundedAmount.compareTo(BigDecimal.ZERO) < 0) {
                    // add refund flow
                    CashFlow flow = new CashFlow();
                    flow.type = CashFlowType.DRAWER_ACT_CASH_REFUND.id;
                    flow.drawerSessionId = null;
                    flow.relatedOrderId = voidInfo.orderId;
                    flow.userId = SessionManager2.getUserId();
                    flow.amount = String.valueOf(refundedAmount);
                    flow.value = refundedAmount;
                    flow.clientime = TimeUtils.getServerTimeSeconds();
                    // keepSign stops prepareFlow from making the value positive, so CashFlowTask
                    // adds -20 to refundAmount, which lowers the recorded refunds and raises the
                    // drawer total by 20.
                    flow.keepSign = true;
                    flowsToDeal.add(flow);
                }

                // 3. tip(negative)
                final BigDecimal tips = orderBundle.getTips();
                // Tips of 3 become a tip flow of -3.
                if (tips.compareTo(BigDecimal.ZERO) > 0) {
                    CashFlow flow = new CashFlow();
                    flow.type = CashFlowType.DRAWER_ACT_TIPS.id;
                    flow.drawerSessionId = null;
                    flow.relatedOrderId = voidInfo.orderId;
                    flow.userId = SessionManager2.getUserId();
                    flow.amount = String.valueOf(tips.negate());
                    flow.value = tips.negate();
                    flow.clientime = TimeUtils.getServerTimeSeconds();
                    // As with the refund flow, keepSign keeps the value negative, so the session's
                    // tips fall by the order's tips.
                    flow.keepSign = true;
                    flowsToDeal.add(flow);
                }

                if (flowsToDeal.isEmpty()) {
                    AppLogger.debug(" CashDrawer--[Void]-- no need to add this Cash Void flow NULL...%s", voidInfo);
                    return Observable.just((CashSession) null);
                }

                AppLogger.debug(" CashDrawer--[Void]-- add this Cash Void flow[%s] ", flowsToDeal.size());
                // toArray fills this exactly sized array in list order: void, refund, tips.
                final CashFlow[] newFlows = new CashFlow[flowsToDeal.size()];

                // The flows must be set before buildObservable, which captures them when the chain
                // is built.
                cashFlowTask.setFlows(flowsToDeal.toArray(newFlows));
                return cashFlowTask.buildObservable();
            }
        });
    }
}
