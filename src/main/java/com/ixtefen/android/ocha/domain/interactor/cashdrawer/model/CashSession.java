package com.ixtefen.android.ocha.domain.interactor.cashdrawer.model;

import com.google.gson.annotations.SerializedName;
import com.ixtefen.android.ocha.domain.interactor.sync.SyncEntity;

import java.math.BigDecimal;
import java.util.List;
import java.util.Objects;

/**
 * One cash drawer session. The amounts travel as text; the BigDecimal fields are worked out from
 * them on the device (see CashDrawerCalculator) and are not sent.
 */
public class CashSession extends SyncEntity {
    @SerializedName("id")
    public String id;
    @SerializedName("status")
    public int status;
    @SerializedName("start_cash")
    public String startCash;
    @SerializedName("actual_cash")
    public String actualCash;
    @SerializedName("sales")
    public String sales;
    @SerializedName("delivery_sales")
    public String deliverySales;
    @SerializedName("refund")
    public String refund;
    @SerializedName("tips")
    public String tips;
    @SerializedName("pay_in_out")
    public String payInOut;

    /**
     * Transient, so Gson skips these. They stay null until worked out from the text fields above.
     */
    public transient BigDecimal startCashAmount;
    public transient BigDecimal actualCashAmount;
    public transient BigDecimal salesAmount;
    public transient BigDecimal deliverySalesAmount;
    public transient BigDecimal refundAmount;
    public transient BigDecimal tipsAmount;
    public transient BigDecimal payInOutAmount;
    public transient BigDecimal totalAmount;

    /** The session's flows, loaded from the database for upload. */
    public transient List<CashFlow> cashFlows;

    /**
     * Takes the server copy's status, amounts and sync fields; true when anything differed. The
     * worked-out amounts are cleared so they are recalculated from the new text.
     */
    public boolean updateFrom(CashSession other) {
        // A null copy changes nothing and reports false.
        if (other == null) {
            return false;
        }
        // The text is compared as is, so "10.0" against "10.00" counts as a change. Two nulls
        // count as equal; null against a set value does not. addTime is copied below but is not
        // part of this test.
        boolean changed = status != other.status
                || serverId != other.serverId
                || updTime != other.updTime
                || !Objects.equals(startCash, other.startCash)
                || !Objects.equals(actualCash, other.actualCash)
                || !Objects.equals(sales, other.sales)
                || !Objects.equals(deliverySales, other.deliverySales)
                || !Objects.equals(refund, other.refund)
                || !Objects.equals(tips, other.tips)
                || !Objects.equals(payInOut, other.payInOut);
        if (changed) {
            status = other.status;
            serverId = other.serverId;
            updTime = other.updTime;
            addTime = other.addTime;
            startCash = other.startCash;
            actualCash = other.actualCash;
            sales = other.sales;
            deliverySales = other.deliverySales;
            refund = other.refund;
            tips = other.tips;
            payInOut = other.payInOut;
            // Cleared so amounts worked out from the old text are not used with the new text; they
            // must be worked out again before use.
            startCashAmount = null;
            actualCashAmount = null;
            salesAmount = null;
            deliverySalesAmount = null;
            refundAmount = null;
            tipsAmount = null;
            payInOutAmount = null;
            totalAmount = null;
        }
        return changed;
    }
}
