/*
 * Models the rule that turns points into money: a Long points value, a BigDecimal money value and
 * an active flag, scoped by chain, shop and uid identifiers, with Gson keys for each. Its
 * constructor and copy take points before money, the reverse of the payment reward's order, so
 * mask bit 8 means points and bit 16 means money. The identifiers are final and set only at
 * construction, and the other three fields have setters. equals, hashCode and toString cover only
 * the six fields declared here.
 */
package com.ixtefen.android.ocha.domain.interactor.membership.model;

import com.ixtefen.android.ocha.domain.interactor.sync.SyncEntity;
import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.math.BigDecimal;

public final class MemberPointRuleRedeemForMoney extends SyncEntity {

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

    public MemberPointRuleRedeemForMoney() {
        // All six bits are set, so the identifiers and points become 0L, isActive becomes false
        // and money becomes null. A deserializer that goes through this constructor leaves those
        // values in place for missing keys.
        this(null, null, null, null, null, null, 63, null);
    }

    public MemberPointRuleRedeemForMoney(Long chainId, Long shopId, Long uid, Long points, BigDecimal money, Boolean isActive) {
        this.chainId = chainId;
        this.shopId = shopId;
        this.uid = uid;
        this.points = points;
        this.money = money;
        this.isActive = isActive;
    }

    // Default-arguments constructor: each set bit of mask replaces that argument with its default value.
    public MemberPointRuleRedeemForMoney(Long chainId, Long shopId, Long uid, Long points, BigDecimal money, Boolean isActive, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? Long.valueOf(0L) : chainId, (mask & 2) != 0 ? Long.valueOf(0L) : shopId, (mask & 4) != 0 ? Long.valueOf(0L) : uid, (mask & 8) != 0 ? Long.valueOf(0L) : points, (mask & 16) != 0 ? null : money, (mask & 32) != 0 ? Boolean.valueOf(false) : isActive);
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

    public final BigDecimal getMoney() {
        return this.money;
    }

    public final void setMoney(BigDecimal money) {
        this.money = money;
    }

    public final MemberPointRuleRedeemForMoney copy(Long chainId, Long shopId, Long uid, Long points, BigDecimal money, Boolean isActive) {
        return new MemberPointRuleRedeemForMoney(chainId, shopId, uid, points, money, isActive);
    }

    // Each set bit of mask keeps the source's value for that argument.
    public static MemberPointRuleRedeemForMoney copy$default(MemberPointRuleRedeemForMoney source, Long chainId, Long shopId, Long uid, Long points, BigDecimal money, Boolean isActive, int mask, Object unused) {
        // Example: to get an inactive copy, pass Boolean.FALSE for isActive with mask 31, which
        // keeps the five other fields from source. A bit left clear takes the passed argument,
        // even when that argument is null.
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
            points = source.points;
        }
        if ((mask & 16) != 0) {
            money = source.money;
        }
        if ((mask & 32) != 0) {
            isActive = source.isActive;
        }
        // Always builds a new instance through copy, so the source is never mutated.
        return source.copy(chainId, shopId, uid, points, money, isActive);
    }

    @Override // java.lang.Object
    public final String toString() {
        return "MemberPointRuleRedeemForMoney(chainId=" + this.chainId + ", shopId=" + this.shopId + ", uid=" + this.uid + ", points=" + this.points + ", money=" + this.money + ", isActive=" + this.isActive + ')';
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MemberPointRuleRedeemForMoney)) {
            return false;
        }
        MemberPointRuleRedeemForMoney other = (MemberPointRuleRedeemForMoney) obj;
        // Comparison runs in constructor order, with points before money. BigDecimal.equals treats
        // 5.0 and 5.00 as different because their scales differ, and a null matches only another
        // null.
        return Intrinsics.areEqual(this.chainId, other.chainId) && Intrinsics.areEqual(this.shopId, other.shopId) && Intrinsics.areEqual(this.uid, other.uid) && Intrinsics.areEqual(this.points, other.points) && Intrinsics.areEqual(this.money, other.money) && Intrinsics.areEqual(this.isActive, other.isActive);
    }

    @Override // java.lang.Object
    public final int hashCode() {
        Long chainId = this.chainId;
        // Folds in the same order as equals, with multiplier 31 and 0 for null. Swapping the
        // points and money steps would change every hash. The no-arg defaults give 1237: each
        // field adds 0 except Boolean.FALSE, which adds 1237.
        int result = (chainId == null ? 0 : chainId.hashCode()) * 31;
        Long shopId = this.shopId;
        result = (result + (shopId == null ? 0 : shopId.hashCode())) * 31;
        Long uid = this.uid;
        result = (result + (uid == null ? 0 : uid.hashCode())) * 31;
        Long points = this.points;
        result = (result + (points == null ? 0 : points.hashCode())) * 31;
        BigDecimal money = this.money;
        Boolean isActive = this.isActive;
        return ((result + (money == null ? 0 : money.hashCode())) * 31) + (isActive == null ? 0 : isActive.hashCode());
    }
}
