/*
 * Gson-mapped payment record for an order, extending BaseOrder. The money amounts, status, type,
 * body and reference number come from JSON. The transient fields are skipped by Gson in both
 * directions, so they are only set in local code.
 */
package com.ixtefen.android.ocha.domain.interactor.order.model;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

public class PaymentDetails extends BaseOrder {

  @SerializedName("money_collected")
  public BigDecimal moneyCollected;

  @SerializedName("money_rounding")
  public BigDecimal moneyRounding;

  @SerializedName("money_tips")
  public BigDecimal moneyTips;

  @SerializedName("money_to_pay")
  public BigDecimal moneyToPay;

  @SerializedName("money_to_reward")
  public BigDecimal moneyToReward;

  /**
   * A primitive int, so a missing key leaves 0 rather than null.
   */
  @SerializedName("payment_status")
  public int paymentStatus;

  @SerializedName("payment_type")
  public int type;

  @SerializedName("body")
  public String body;

  @SerializedName("reference_number")
  public String referenceNumber;

  /**
   * Gson never reads or writes transient fields, so these stay null or 0 after parsing until code
   * assigns them.
   */
  public transient BigDecimal amountDue;

  public transient String paymentLabel;

  public transient PointsRedemption paymentMethod;

  public transient long timestamp;
}
