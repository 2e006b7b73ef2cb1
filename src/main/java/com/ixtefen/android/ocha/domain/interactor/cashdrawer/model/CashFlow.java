package com.ixtefen.android.ocha.domain.interactor.cashdrawer.model;

import com.google.gson.annotations.SerializedName;
import com.ixtefen.android.ocha.domain.interactor.sync.SyncEntity;

import java.math.BigDecimal;

/**
 * One movement of cash in a drawer session (sale, refund, pay in/out, void, tips); type is a
 * CashFlowType id and amount the value as text.
 */
public class CashFlow extends SyncEntity {
    @SerializedName("type")
    public int type;
    /**
     * Kept as text in the JSON; the BigDecimal form lives in the transient value field, which Gson
     * neither writes nor reads.
     */
    @SerializedName("amount")
    public String amount;
    @SerializedName("drawer_session_id")
    public String drawerSessionId;
    @SerializedName("related_order_id")
    public String relatedOrderId;
    @SerializedName("user_id")
    public long userId;
    @SerializedName("note")
    public String note;
    @SerializedName("client_time")
    public long clientime;

    /** The amount worked out from the text. */
    public transient BigDecimal value;
    /** When set, the amount keeps its sign instead of being made positive. */
    public transient boolean keepSign;
}
