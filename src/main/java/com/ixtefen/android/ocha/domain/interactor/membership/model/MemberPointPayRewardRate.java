/*
 * Holds a money amount and a point count as one rate, read from or written to the money and points
 * JSON keys. Both fields are final and nullable. equals and hashCode use exactly these two fields
 * and ignore anything from SyncEntity.
 */
package com.ixtefen.android.ocha.domain.interactor.membership.model;

import java.math.BigDecimal;

import com.ixtefen.android.ocha.domain.interactor.sync.SyncEntity;
import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class MemberPointPayRewardRate extends SyncEntity {
    @SerializedName("points")
    private final Long points;
    @SerializedName("money")
    private final BigDecimal money;

    public MemberPointPayRewardRate(BigDecimal money, Long points) {
        this.money = money;
        this.points = points;
    }

    // Default-arguments constructor: each set bit in mask replaces that argument with its default
    public MemberPointPayRewardRate(BigDecimal money, Long points, int mask, DefaultConstructorMarker marker) {
        // Unlike the money argument, a defaulted points argument becomes Long 0 instead of null.
        // The no-argument constructor (mask 3) therefore yields money null and points 0.
        this((mask & 1) != 0 ? null : money, (mask & 2) != 0 ? Long.valueOf(0L) : points);
    }

    public final BigDecimal getMoney() {
        return this.money;
    }

    public final Long getPoints() {
        return this.points;
    }

    public MemberPointPayRewardRate() {
        this((BigDecimal) null, (Long) null, 3, (DefaultConstructorMarker) null);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof MemberPointPayRewardRate)) {
            return false;
        } else {
            MemberPointPayRewardRate that = (MemberPointPayRewardRate) other;
            // money is compared with BigDecimal.equals, which counts scale, so 10 and 10.00 with
            // equal points make two rates unequal.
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
        // With the defaults, money null and points 0, this gives 0 * 31 + Long.hashCode(0) = 0.
        // With points 100 and money null it gives 100.
        int result = (moneyValue != null ? moneyValue.hashCode() : 0) * 31;
        Long pointsValue = this.points;
        if (pointsValue != null) {
            pointsHash = pointsValue.hashCode();
        }

        return result + pointsHash;
    }

    @Override
    public String toString() {
        return "MemberPointPayRewardRate(money=" + this.money + ", points=" + this.points + ")";
    }
}
