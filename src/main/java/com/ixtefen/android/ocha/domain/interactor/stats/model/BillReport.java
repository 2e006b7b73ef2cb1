/*
 * Gson model for a bill report. Its single report object holds the total and delivery amounts as
 * BigDecimal and the dine-in, take-away and delivery counts, each bound to its snake_case JSON
 * key.
 */
package com.ixtefen.android.ocha.domain.interactor.stats.model;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

public class BillReport {
    @SerializedName("report")
    public BillReportData report;

    public static class BillReportData {
        @SerializedName("total_amount")
        public BigDecimal totalAmount;
        @SerializedName("dine_in_count")
        public int dineInCount;
        @SerializedName("take_away_count")
        public int takeAwayCount;
        @SerializedName("delivery_count")
        public int deliveryCount;
        @SerializedName("delivery_amount")
        public BigDecimal deliveryAmount;
    }
}
