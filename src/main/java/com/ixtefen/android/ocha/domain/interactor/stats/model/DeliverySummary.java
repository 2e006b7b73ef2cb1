/*
 * Gson model for delivery totals, added on top of ComparisonReport's comparison range and group.
 * It holds a transaction count and BigDecimal figures for sales, tax, discount, rounding, refund,
 * tip, amount collected, service charge and gross sales.
 */
package com.ixtefen.android.ocha.domain.interactor.stats.model;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

public class DeliverySummary extends ComparisonReport {

    @SerializedName("transaction_count")
    public int transactionCount;
    @SerializedName("sales")
    public BigDecimal sales;
    @SerializedName("tax_amount")
    public BigDecimal taxAmount;
    @SerializedName("discount_amount")
    public BigDecimal discountAmount;
    @SerializedName("rounding_amount")
    public BigDecimal roundingAmount;
    @SerializedName("refund_amount")
    public BigDecimal refundAmount;
    @SerializedName("tip_amount")
    public BigDecimal tipAmount;
    @SerializedName("amount_collected")
    public BigDecimal amountCollected;
    @SerializedName("service_charge_amount")
    public BigDecimal serviceChargeAmount;
    @SerializedName("gross_sales")
    public BigDecimal grossSales;

}
