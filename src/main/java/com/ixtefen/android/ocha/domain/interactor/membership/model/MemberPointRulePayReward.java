/*
 * Models the rule that awards points for a payment amount: a BigDecimal money value, a Long points
 * value and an active flag, scoped by chain, shop and uid identifiers, with Gson keys for each.
 * The three identifiers are final and set only through a constructor, while money, points and
 * isActive have setters. copy builds a new instance from explicit values, and copy$default
 * chooses, argument by argument, between the caller's value and the source's. equals, hashCode and
 * toString cover the six fields declared here and nothing inherited from SyncEntity.
 */
package com.ixtefen.android.ocha.domain.interactor.membership.model;

import com.ixtefen.android.ocha.domain.interactor.sync.SyncEntity;
import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.math.BigDecimal;

public final class MemberPointRulePayReward extends SyncEntity {

    @SerializedName("chain_id")
    private final Long chainId;

    @SerializedName("is_active")
    private Boolean isActive;

    @SerializedName("money")
    private BigDecimal money;

    @SerializedName("points")
    private Long points;

    @SerializedName("shop_id")
    private final Long shopId;

    @SerializedName("uid")
    private final Long uid;

    public MemberPointRulePayReward() {
        // Mask 63 sets all six bits. chainId, shopId, uid and points become 0L, isActive becomes
        // false, and money becomes null, so getMoney can return null on a freshly built instance.
        this(null, null, null, null, null, null, 63, null);
    }

    public MemberPointRulePayReward(Long chainId, Long shopId, Long uid, BigDecimal money, Long points, Boolean isActive) {
        this.chainId = chainId;
        this.shopId = shopId;
        this.uid = uid;
        this.money = money;
        this.points = points;
        this.isActive = isActive;
    }

    // Default-arguments constructor: each set bit of mask replaces that argument with its default value.
    public MemberPointRulePayReward(Long chainId, Long shopId, Long uid, BigDecimal money, Long points, Boolean isActive, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? Long.valueOf(0L) : chainId, (mask & 2) != 0 ? Long.valueOf(0L) : shopId, (mask & 4) != 0 ? Long.valueOf(0L) : uid, (mask & 8) != 0 ? null : money, (mask & 16) != 0 ? Long.valueOf(0L) : points, (mask & 32) != 0 ? Boolean.valueOf(false) : isActive);
    }

    public final BigDecimal getMoney() {
        return this.money;
    }

    public final void setMoney(BigDecimal money) {
        this.money = money;
    }

    public final Long getPoints() {
        return this.points;
    }

    public final void setPoints(Long points) {
        this.points = points;
    }

    public final Boolean getIsActive() {
        return this.isActive;
    }

    public final void setIsActive(Boolean isActive) {
        this.isActive = isActive;
    }

    public final MemberPointRulePayReward copy(Long chainId, Long shopId, Long uid, BigDecimal money, Long points, Boolean isActive) {
        return new MemberPointRulePayReward(chainId, shopId, uid, money, points, isActive);
    }

    // Each set bit of mask keeps the source's value for that argument.
    public static MemberPointRulePayReward copy$default(MemberPointRulePayReward source, Long chainId, Long shopId, Long uid, BigDecimal money, Long points, Boolean isActive, int mask, Object unused) {
        // Example: to change only points, pass mask 47 (63 minus bit 16). chainId, shopId, uid,
        // money and isActive then come from source, and the points argument is used as given.
        // Arguments whose bit is set are ignored, so they may be null.
        if ((mask & 1) != 0) {
            chainId = source.chainId;
        }
        if ((mask & 2) != 0) {
            shopId = source.shopId;
        }
        if ((mask & 4) != 0) {
            uid = source.uid;
        }
        if ((mask & 8) != 0) {
            money = source.money;
        }
        if ((mask & 16) != 0) {
            points = source.points;
        }
        if ((mask & 32) != 0) {
            isActive = source.isActive;
        }
        // Delegates to copy, so a new instance comes back even when every bit is set and nothing
        // changes.
        return source.copy(chainId, shopId, uid, money, points, isActive);
    }

    @Override // java.lang.Object
    public final String toString() {
        return "MemberPointRulePayReward(chainId=" + this.chainId + ", shopId=" + this.shopId + ", uid=" + this.uid + ", money=" + this.money + ", points=" + this.points + ", isActive=" + this.isActive + ')';
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MemberPointRulePayReward)) {
            return false;
        }
        MemberPointRulePayReward other = (MemberPointRulePayReward) obj;
        // money uses BigDecimal.equals, which also compares scale, so rules holding 10.0 and 10.00
        // are not equal. Every boxed field is compared null-safely through Intrinsics.areEqual.
        return Intrinsics.areEqual(this.chainId, other.chainId) && Intrinsics.areEqual(this.shopId, other.shopId) && Intrinsics.areEqual(this.uid, other.uid) && Intrinsics.areEqual(this.money, other.money) && Intrinsics.areEqual(this.points, other.points) && Intrinsics.areEqual(this.isActive, other.isActive);
    }

    @Override // java.lang.Object
    public final int hashCode() {
        Long chainId = this.chainId;
        // Folds the six fields in declaration order with multiplier 31, null counting as 0. The
        // no-arg defaults hash to 1237, because each 0L and the null money add 0 and Boolean.FALSE
        // hashes to 1237.
        int result = (chainId == null ? 0 : chainId.hashCode()) * 31;
        Long shopId = this.shopId;
        result = (result + (shopId == null ? 0 : shopId.hashCode())) * 31;
        Long uid = this.uid;
        result = (result + (uid == null ? 0 : uid.hashCode())) * 31;
        BigDecimal money = this.money;
        result = (result + (money == null ? 0 : money.hashCode())) * 31;
        Long points = this.points;
        Boolean isActive = this.isActive;
        return ((result + (points == null ? 0 : points.hashCode())) * 31) + (isActive == null ? 0 : isActive.hashCode());
    }
}
