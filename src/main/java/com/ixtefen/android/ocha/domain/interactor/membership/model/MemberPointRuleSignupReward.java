/*
 * Models the rule that grants points when a member signs up: a Long points value and an active
 * flag, scoped by chain, shop and uid identifiers, with Gson keys for each field. It has no
 * BigDecimal field, so its masks span five bits, up to 31. The identifiers are final, while points
 * and isActive have setters. copy$default feeds copy, which always returns a new instance. equals,
 * hashCode and toString use just these five fields.
 */
package com.ixtefen.android.ocha.domain.interactor.membership.model;

import com.ixtefen.android.ocha.domain.interactor.sync.SyncEntity;
import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class MemberPointRuleSignupReward extends SyncEntity {

    @SerializedName("chain_id")
    private final Long chainId;

    @SerializedName("is_active")
    private Boolean isActive;

    @SerializedName("points")
    private Long points;

    @SerializedName("shop_id")
    private final Long shopId;

    @SerializedName("uid")
    private final Long uid;

    public MemberPointRuleSignupReward() {
        // Mask 31 sets all five bits. The three identifiers and points become 0L and isActive
        // becomes false. None of these is null, unlike the null money default in the two money
        // rules.
        this(null, null, null, null, null, 31, null);
    }

    public MemberPointRuleSignupReward(Long chainId, Long shopId, Long uid, Long points, Boolean isActive) {
        this.chainId = chainId;
        this.shopId = shopId;
        this.uid = uid;
        this.points = points;
        this.isActive = isActive;
    }

    // Default-arguments constructor: each set bit of mask replaces that argument with its default value.
    public MemberPointRuleSignupReward(Long chainId, Long shopId, Long uid, Long points, Boolean isActive, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? Long.valueOf(0L) : chainId, (mask & 2) != 0 ? Long.valueOf(0L) : shopId, (mask & 4) != 0 ? Long.valueOf(0L) : uid, (mask & 8) != 0 ? Long.valueOf(0L) : points, (mask & 16) != 0 ? Boolean.valueOf(false) : isActive);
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

    public final MemberPointRuleSignupReward copy(Long chainId, Long shopId, Long uid, Long points, Boolean isActive) {
        return new MemberPointRuleSignupReward(chainId, shopId, uid, points, isActive);
    }

    // Each set bit of mask keeps the source's value for that argument.
    public static MemberPointRuleSignupReward copy$default(MemberPointRuleSignupReward source, Long chainId, Long shopId, Long uid, Long points, Boolean isActive, int mask, Object unused) {
        // Example: mask 23 (31 minus bit 8) keeps chainId, shopId, uid and isActive from source
        // and takes the points argument as given. The arguments for set bits are overwritten
        // before copy is called.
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
            isActive = source.isActive;
        }
        return source.copy(chainId, shopId, uid, points, isActive);
    }

    @Override // java.lang.Object
    public final String toString() {
        return "MemberPointRuleSignupReward(chainId=" + this.chainId + ", shopId=" + this.shopId + ", uid=" + this.uid + ", points=" + this.points + ", isActive=" + this.isActive + ')';
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MemberPointRuleSignupReward)) {
            return false;
        }
        MemberPointRuleSignupReward other = (MemberPointRuleSignupReward) obj;
        // Intrinsics.areEqual compares Long values with equals, so two distinct Long objects
        // holding 100 match, while a 0L and a null do not.
        return Intrinsics.areEqual(this.chainId, other.chainId) && Intrinsics.areEqual(this.shopId, other.shopId) && Intrinsics.areEqual(this.uid, other.uid) && Intrinsics.areEqual(this.points, other.points) && Intrinsics.areEqual(this.isActive, other.isActive);
    }

    @Override // java.lang.Object
    public final int hashCode() {
        Long chainId = this.chainId;
        // Uses the 31-multiplier fold in field order, with 0 for null. Points uses the reversed
        // null test, but the result is the same: the no-arg instance hashes to 1237, from
        // Boolean.FALSE alone.
        int result = (chainId == null ? 0 : chainId.hashCode()) * 31;
        Long shopId = this.shopId;
        result = (result + (shopId == null ? 0 : shopId.hashCode())) * 31;
        Long uid = this.uid;
        result = (result + (uid == null ? 0 : uid.hashCode())) * 31;
        Long points = this.points;
        Boolean isActive = this.isActive;
        return ((result + (points != null ? points.hashCode() : 0)) * 31) + (isActive == null ? 0 : isActive.hashCode());
    }
}
