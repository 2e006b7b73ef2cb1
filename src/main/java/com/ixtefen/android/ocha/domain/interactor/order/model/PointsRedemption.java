/*
 * Gson-mapped, read-only pair of redeemed points and money; the money arrives as a String rather
 * than a BigDecimal.
 */
package com.ixtefen.android.ocha.domain.interactor.order.model;

import com.google.gson.annotations.SerializedName;

public final class PointsRedemption {
    @SerializedName(value = "points")
    private long points;
    @SerializedName(value = "money")
    private String money;

    public final long getPoints() {
        return points;
    }

    public final String getMoney() {
        return money;
    }
}
