/*
 * Gson-bound commission setting: an integer type and a BigDecimal value, which keeps decimal
 * amounts free of binary rounding.
 */
package com.ixtefen.android.ocha.domain.interactor.delivery.order.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.math.BigDecimal;

public class CommissionInfo implements Serializable {
    @SerializedName(value = "type") public int type;
    @SerializedName(value = "value") public BigDecimal value;
}
