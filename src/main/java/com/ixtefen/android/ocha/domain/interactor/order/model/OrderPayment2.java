/*
 * Holds the pay and refund sections parsed by Gson and exposes getters that tolerate a missing
 * section, returning an empty string, null or 0 instead of throwing.
 */
package com.ixtefen.android.ocha.domain.interactor.order.model;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

public class OrderPayment2 {

  @SerializedName("pay")
  PayInfo payInfo;

  @SerializedName("refund")
  RefundInfo refundInfo;

  public String getBuyerRef() {
    // An empty string is returned only when the whole pay section is missing; a present section
    // with no ap_buyer_ref still yields null.
    return payInfo != null ? payInfo.buyerRef : "";
  }

  public BigDecimal getAmount() {
    // Null can come from either a missing pay section or a missing amount inside it.
    return payInfo != null ? payInfo.amount : null;
  }

  public long getPayTime() {
    // The boxed Long is checked before unboxing, so a missing section or a missing ocha_txn_time
    // both give 0 rather than a NullPointerException.
    return payInfo != null && payInfo.txnTime != null ? payInfo.txnTime : 0;
  }

  public long getRefundTime() {
    return refundInfo != null && refundInfo.txnTime != null ? refundInfo.txnTime : 0;
  }

  public static class PayInfo {
    @SerializedName("ap_buyer_ref")
    String buyerRef;

    /**
     * With no SerializedName, Gson reads this from the JSON key "amount".
     */
    BigDecimal amount;

    @SerializedName("ocha_txn_time")
    Long txnTime;
  }

  public static class RefundInfo {
    @SerializedName("ocha_txn_time")
    Long txnTime;
  }
}
