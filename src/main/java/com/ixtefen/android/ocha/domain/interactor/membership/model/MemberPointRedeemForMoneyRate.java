/*
 * Stores one money-to-points rate in its money and points JSON fields, with the same layout,
 * defaults and equality rules as MemberPointPayRewardRate. It is a separate type, and its
 * instanceof check means a value of it never equals a MemberPointPayRewardRate.
 */
package com.ixtefen.android.ocha.domain.interactor.membership.model;

import java.math.BigDecimal;

import com.ixtefen.android.ocha.domain.interactor.sync.SyncEntity;
import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class MemberPointRedeemForMoneyRate extends SyncEntity {
    @SerializedName("points")
    private final Long points;
    @SerializedName("money")
    private final BigDecimal money;

    public MemberPointRedeemForMoneyRate(BigDecimal money, Long points) {
        this.money = money;
        this.points = points;
    }

    // Default-arguments constructor: each set bit in mask replaces that argument with its default
    public MemberPointRedeemForMoneyRate(BigDecimal money, Long points, int mask, DefaultConstructorMarker marker) {
        // A default for points is boxed 0, not null, while money defaults to null. The no-argument
        // constructor sets both mask bits.
        this((mask & 1) != 0 ? null : money, (mask & 2) != 0 ? Long.valueOf(0L) : points);
    }

    public final BigDecimal getMoney() {
        return this.money;
    }

    public final Long getPoints() {
        return this.points;
    }

    public MemberPointRedeemForMoneyRate() {
        this((BigDecimal) null, (Long) null, 3, (DefaultConstructorMarker) null);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof MemberPointRedeemForMoneyRate)) {
            return false;
        } else {
            MemberPointRedeemForMoneyRate that = (MemberPointRedeemForMoneyRate) other;
            // money uses BigDecimal.equals, so a scale difference such as 5.0 against 5.00 is
            // enough on its own to return false.
            if (!Intrinsics.areEqual(this.money, that.money)) {
                return false;
            } else {
                return Intrinsics.areEqual(this.points, that.points);
            }
        }
    }

    @Override
    public int hashCode() {
        BigDecimal moneyValue = this.money;
        int pointsHash = 0;
        // The result is money's hash times 31 plus points' hash, each counting as 0 when null;
        // money null with points 7 gives 7.
        int result = (moneyValue != null ? moneyValue.hashCode() : 0) * 31;
        Long pointsValue = this.points;
        if (pointsValue != null) {
            pointsHash = pointsValue.hashCode();
        }

        return result + pointsHash;
    }

    @Override
    public String toString() {
        return "MemberPointRedeemForMoneyRate(money=" + this.money + ", points=" + this.points + ")";
    }
}
