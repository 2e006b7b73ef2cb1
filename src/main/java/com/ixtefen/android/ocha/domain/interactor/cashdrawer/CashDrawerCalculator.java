/*
 * Turns a cash session's string amounts into BigDecimals and derives its total as start cash plus
 * sales, delivery sales, tips and pay in/out, minus refunds. calculateSession parses only the
 * amount fields that are still null, changes the session in place and returns the same object.
 * parseAmount does each conversion, normalising through NumberUtils.scaleTo6Places.
 */
package com.ixtefen.android.ocha.domain.interactor.cashdrawer;

import com.ixtefen.android.ocha.domain.interactor.cashdrawer.model.CashSession;
import com.ixtefen.android.ocha.domain.util.AppLogger;
import com.ixtefen.android.ocha.domain.util.NumberUtils;
import com.ixtefen.android.ocha.domain.util.StringUtils;

import java.math.BigDecimal;

/**
 * Parses the string amounts of a cash session and computes its total.
 */
public class CashDrawerCalculator {

    public static CashSession calculateSession(final CashSession session) throws Exception {
        // A null session is logged and rejected before any field is read.
        if (session == null) {
            AppLogger.log(Thread.currentThread().getName() + "CashDrawer is ON, but failed to found current CashDrawer Session!! ");
            throw new RuntimeException("Can't convert with Invalid current CashDrawerSession! ");
        }
        // Start cash is required as either an amount or a non-empty string; every other field
        // falls back to zero when its string is empty.
        if (session.startCashAmount == null && StringUtils.isEmpty(session.startCash)) {
            throw new RuntimeException("Can't convert CashFlow with current CashDrawerSession Due to Initial Amount is Invalid! ");
        }

        //parse to big-decimal...
        if (session.startCashAmount == null) {
            // Amounts already set on the session are kept, so calling this again does not re-parse
            // the strings.
            session.startCashAmount = parseAmount(session.startCash,null);
        }

        if (session.actualCashAmount == null) {
            session.actualCashAmount = parseAmount(session.actualCash,null);
        }

        if (session.salesAmount == null) {
            session.salesAmount = parseAmount(session.sales,null);
        }

        if (session.deliverySalesAmount == null) {
            session.deliverySalesAmount = parseAmount(session.deliverySales,null);
        }

        if (session.refundAmount == null) {
            session.refundAmount = parseAmount(session.refund,null);
        }

        if (session.tipsAmount == null) {
            session.tipsAmount = parseAmount(session.tips,null);
        }

        if (session.payInOutAmount == null) {
            session.payInOutAmount = parseAmount(session.payInOut,null);
        }

        // Example: start 100, sales 50, delivery 20, tips 5, pay in/out -10 and refund 15 give
        // 100+50+20+5-10-15 = 150.
        session.totalAmount = session.startCashAmount.add(session.salesAmount)
                .add(session.deliverySalesAmount)
                .add(session.tipsAmount)
                .add(session.payInOutAmount)
                .subtract(session.refundAmount);

        // The sum is normalised again because amounts set before this call may not have gone
        // through parseAmount.
        session.totalAmount = NumberUtils.scaleTo6Places(session.totalAmount);

        return session;
    }

    public static BigDecimal parseAmount(String amount, BigDecimal defaultVal){
        // Empty input returns defaultVal when one is given, otherwise a normalised zero; every
        // call in this class passes null.
        if (StringUtils.isEmpty(amount)) {
            if (defaultVal != null) {
                return defaultVal;
            }
            return NumberUtils.scaleTo6Places(BigDecimal.ZERO);
        }
        try {
            return NumberUtils.scaleTo6Places(new BigDecimal(amount));
        } catch (Exception e) {
            AppLogger.logException(e);
            return null;
        }
    }
}
