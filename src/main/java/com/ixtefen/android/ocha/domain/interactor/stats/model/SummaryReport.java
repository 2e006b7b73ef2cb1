/*
 * Gson model for a sales summary, added on top of ComparisonReport. It holds customer and
 * transaction counts and BigDecimal totals for sales, tax, discount, rounding, refund, tip, amount
 * collected, service charge, gross sales and extra fees. It also carries a providers list.
 */
package com.ixtefen.android.ocha.domain.interactor.stats.model;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.util.List;

public class SummaryReport extends ComparisonReport {

    @SerializedName("customer_count")
    public int customerCount;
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
    @SerializedName("extra_fee_amount")
    public BigDecimal extraFeeAmount;
    /**
     * Elements are typed Object, so Gson fills them with its generic maps, lists, strings, numbers
     * or booleans rather than a model class.
     */
    @SerializedName("providers")
    public List<Object> providers;
}
