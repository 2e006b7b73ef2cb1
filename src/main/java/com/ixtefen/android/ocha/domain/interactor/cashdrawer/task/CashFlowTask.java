/*
 * Applies an array of cash flows to the current drawer session and saves them. buildObservable
 * rejects an empty batch, and then the base class loads the session on the shared worker thread
 * and calls addFlows. addFlows validates the session, prepares each flow with prepareFlow, and
 * sums the accepted flows into deltas by type. It adds those deltas to the session's running
 * amounts, recomputes the total and the string copies of the amounts, and saves the session with
 * the accepted flows. The same session object is changed in place and emitted after the save.
 */
package com.ixtefen.android.ocha.domain.interactor.cashdrawer.task;

import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.executor.BatchExecutor;
import com.ixtefen.android.ocha.domain.executor.PostExecutionThread;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.CashDrawerCalculator;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.model.CashFlow;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.model.CashSession;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.session.CashSessionRepository;
import com.ixtefen.android.ocha.domain.interactor.enumdata.CashFlowType;
import com.ixtefen.android.ocha.domain.interactor.datastore.SettingDataStore;
import com.ixtefen.android.ocha.domain.util.AppLogger;
import com.ixtefen.android.ocha.domain.util.NumberUtils;
import com.ixtefen.android.ocha.domain.util.StringUtils;
import com.ixtefen.android.ocha.domain.util.TimeUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class CashFlowTask extends BaseCashDrawerTask<CashFlow[]> {

    protected CashFlowTask(EventBus communicator,
                           CashSessionRepository cashSessionRepository,
                           SettingDataStore sessionLoader,
                           BatchExecutor batchExecutor, PostExecutionThread postExecutionThread) {
        super(communicator, cashSessionRepository, sessionLoader, batchExecutor, postExecutionThread);
    }

    /**
     * The refund and void tasks call this right before buildObservable.
     */
    public void setFlows(CashFlow[] flows) {
        this.flows = flows;
    }

    @Override
    protected Observable<CashSession> buildObservable() {
        // An empty batch never reaches the settings check or the database.
        if (flows == null || flows.length < 1) {
            AppLogger.debug("ERROR!! No need to handle EMPTY Cash FLow !!");
            return Observable.just((CashSession) null);
        } else {
            return super.buildObservable();
        }
    }

    @Override
    protected Observable<CashSession> addFlows(final CashSession currentSession, final CashFlow[] newFlows) {
        return Observable.just(currentSession)
                .concatMap(new Func1<CashSession, Observable<CashSession>>() {
                    @Override
                    public Observable<CashSession> call(CashSession session) {
                        // calculateSession runs on the session as loaded; any exception it throws
                        // fails the chain before any amount changes or anything is saved.
                        final Exception exception = validateSession(session);
                        if (exception != null) {
                            return Observable.error(exception);
                        }

                        // The deltas start at zero with six decimal places, so the sums carry at
                        // least that scale.
                        BigDecimal salesAmount = NumberUtils.scaleTo6Places(BigDecimal.ZERO);
                        BigDecimal refundAmount = NumberUtils.scaleTo6Places(BigDecimal.ZERO);
                        BigDecimal paidInOutTotalAmount = NumberUtils.scaleTo6Places(BigDecimal.ZERO);
                        BigDecimal tipsAmount = NumberUtils.scaleTo6Places(BigDecimal.ZERO);

                        // Only flows that prepareFlow accepts are summed and saved; rejected flows
                        // are dropped, and only the log records them.
                        final List<CashFlow> processedFlow = new ArrayList<>();
                        for (CashFlow flow : newFlows) {
                            if (prepareFlow(session, flow)) {
                                final CashFlowType type = CashFlowType.convert(flow.type);
                                switch (type) {
                                    case DRAWER_ACT_CASH_SALE: {
                                        salesAmount = salesAmount.add(flow.value);
                                        break;
                                    }
                                    case DRAWER_ACT_CASH_REFUND: {
                                        refundAmount = refundAmount.add(flow.value);
                                        break;
                                    }
                                    case DRAWER_ACT_PAY_IN: {
                                        // Pay-ins and pay-outs share one net delta: a pay-in of 10
                                        // and a pay-out of 15 give -5.
                                        paidInOutTotalAmount = paidInOutTotalAmount.add(flow.value);
                                        AppLogger.info("[CashDrawer] CashFlowTask start to add payIn %s with amount %s to db ", flow.clientId, flow.value);
                                        break;
                                    }
                                    case DRAWER_ACT_PAY_OUT: {
                                        paidInOutTotalAmount = paidInOutTotalAmount.subtract(flow.value);
                                        AppLogger.info("[CashDrawer] CashFlowTask start to add payOut %s with " + " amount %s to db ", flow.clientId, flow.value);
                                        break;
                                    }
                                    // Lowers the sales delta; VoidCashFlowTask sends the order's
                                    // cash share through this case.
                                    case DRAWER_ACT_VOID_ORDER: {
                                        // so far  flow.value  is the sum of  cash payment for a void order
                                        salesAmount = salesAmount.subtract(flow.value);
                                        break;
                                    }
                                    case DRAWER_ACT_TIPS: {
                                        // Tip flows from VoidCashFlowTask carry a negative value
                                        // with keepSign set, so here they lower the tips delta.
                                        tipsAmount = tipsAmount.add(flow.value);
                                        break;
                                    }
                                    // An unrecognized type adds nothing to the deltas, but the
                                    // flow is still appended to processedFlow and saved.
                                    default:
                                        AppLogger.debug("Can't deal  with Invalid FLow Type : %s ", flow);
                                        break;
                                }
                                processedFlow.add(flow);
                            }
                        }

                        // The deltas are added to the session's stored running amounts, so these
                        // fields build up across batches.
                        session.salesAmount = session.salesAmount.add(salesAmount);
                        session.refundAmount = session.refundAmount.add(refundAmount);
                        session.payInOutAmount = session.payInOutAmount.add(paidInOutTotalAmount);
                        session.tipsAmount = session.tipsAmount.add(tipsAmount);

                        // Example: start cash 100, sales 50, refunds 10, net pay in/out -5 and
                        // tips 3 give a total of 100 + 50 - 10 - 5 + 3 = 138.
                        session.totalAmount = session.startCashAmount.add(session.salesAmount)
                                .subtract(session.refundAmount)
                                .add(session.payInOutAmount)
                                .add(session.tipsAmount);

                        // The string fields hold copies of the BigDecimal amounts; actualCash
                        // takes the recomputed total.
                        session.actualCash = String.valueOf(session.totalAmount);
                        session.sales = String.valueOf(session.salesAmount);
                        session.refund = String.valueOf(session.refundAmount);
                        session.payInOut = String.valueOf(session.payInOutAmount);
                        session.tips = String.valueOf(session.tipsAmount);

                        // The success log shows only this batch's deltas, not the session totals.
                        final String summary = "[s:" + salesAmount + "| r:" + refundAmount + "| p:" + paidInOutTotalAmount + "| t:" + tipsAmount + "]";

                        if (paidInOutTotalAmount.compareTo(BigDecimal.ZERO) != 0) {
                            AppLogger.info("[CashDrawer] CashFlowTask start to add " + "session %s has payInOutAmount %s to db ", session.clientId, session.payInOutAmount);
                        }

                        // The save's boolean result is ignored; whatever it emits, the changed
                        // session is passed on.
                        return cashSessionRepository.saveCashSessionWithFlows(session, processedFlow)
                                .map(new Func1<Boolean, CashSession>() {
                                    @Override
                                    public CashSession call(Boolean aBoolean) {
                                        AppLogger.info("[CashDrawer] CashFlowTask after success add cash flow[%s]! ", summary);
                                        return currentSession;
                                    }
                                });
                    }
                });

    }

    /**
     * Returns the exception thrown by CashDrawerCalculator.calculateSession, or null when it
     * completes.
     */
    private Exception validateSession(CashSession session) {
        try {
            CashDrawerCalculator.calculateSession(session);
        } catch (Exception e) {
            return e;
        }
        return null;
    }

    /**
     * Accepts a flow only if it has a non-empty amount string and a value that is either already
     * set or parses from that string; a value that is already set is used without parsing.
     */
    private boolean prepareFlow(CashSession session, CashFlow flow) {
        if (flow == null || StringUtils.isEmpty(flow.amount)) {
            AppLogger.debug("Can't proceed with invalid CashFlow Amount :%s", flow);
            return false;
        }

        if (flow.value == null) {
            flow.value = parseAmount(flow.amount, null);
            if (flow.value == null) {
                AppLogger.debug("Can't proceed with invalid CashFlow Amount :%s", flow);
                return false;
            }
        }

        // Without keepSign the value is made positive, so the flow type alone decides whether it
        // adds or subtracts; for example, a pay-out with amount -20 still subtracts 20.
        if (!flow.keepSign) {
            flow.value = flow.value.abs();
        }

        // Changes the flow in place: it links the flow to the current session and stamps server
        // time when no time was given.
        flow.drawerSessionId = session.clientId;
        if (flow.clientime == 0) {
            flow.clientime = TimeUtils.getServerTimeSeconds();
        }
        return true;
    }
}
