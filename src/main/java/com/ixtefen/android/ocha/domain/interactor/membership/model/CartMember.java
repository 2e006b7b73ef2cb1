/*
 * Links a member to a cart for sync, with five fields sent as JSON and four transient local fields
 * (local id, amount, member name and phone) that Gson skips. Equality, hashing and toString use
 * only the five serialized fields, so two instances that differ only in local id or amount are
 * equal.
 */
package com.ixtefen.android.ocha.domain.interactor.membership.model;

import com.ixtefen.android.ocha.domain.interactor.sync.SyncHostEntity;
import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

import kotlin.jvm.internal.Intrinsics;

public final class CartMember extends SyncHostEntity {
    @SerializedName("uid")
    private final Long uid;
    @SerializedName("member_id")
    private final Long memberId;
    @SerializedName("client_time")
    private final Long clientTime;
    /**
     * cartCid is the only serialized field that can change after construction, through
     * setCartClientId. Because equals and hashCode include it, changing it alters the hash.
     */
    @SerializedName("cart_cid")
    private String cartCid;
    @SerializedName("device_id")
    private final Long deviceId;
    private transient Long localId;
    private transient BigDecimal amount;
    private transient String memberName;
    private transient String memberPhone;

    public CartMember(Long uid, Long memberId, Long clientTime, String cartCid, Long deviceId) {
        this.uid = uid;
        this.memberId = memberId;
        this.clientTime = clientTime;
        this.cartCid = cartCid;
        this.deviceId = deviceId;
        // The transient fields get non-null defaults here, so getLocalId and getAmount return 0
        // until set. The setters take null without a check, though.
        this.localId = 0L;
        this.amount = BigDecimal.ZERO;
        this.memberName = "";
        this.memberPhone = "";
    }

    public final Long getUid() {
        return this.uid;
    }

    public final Long getMemberId() {
        return this.memberId;
    }

    public final void setCartClientId(String cartCid) {
        this.cartCid = cartCid;
    }

    public final Long getClientTime() {
        return this.clientTime;
    }

    public final String getCartCid() {
        return this.cartCid;
    }

    public final Long getDeviceId() {
        return this.deviceId;
    }

    public final void setLocalId(Long localId) {
        this.localId = localId;
    }

    public final Long getLocalId() {
        return this.localId;
    }

    public final void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    public final BigDecimal getAmount() {
        return this.amount;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CartMember)) {
            return false;
        }
        CartMember other = (CartMember) obj;
        // Intrinsics.areEqual treats two nulls as equal, so two carts with null uid on both sides
        // still match on that field.
        if (!Intrinsics.areEqual(this.uid, other.uid)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.memberId, other.memberId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.clientTime, other.clientTime)) {
            return false;
        }
        if (!Intrinsics.areEqual((Object) this.cartCid, (Object) other.cartCid)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.deviceId, other.deviceId)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        Long uid = this.uid;
        int i = 0;
        // Uses the same field order as equals (uid, memberId, clientTime, cartCid, deviceId),
        // folding with multiplier 31 and counting each null as 0.
        int hashCode = (uid != null ? uid.hashCode() : 0) * 31;
        Long memberId = this.memberId;
        int hashCode2 = (hashCode + (memberId != null ? memberId.hashCode() : 0)) * 31;
        Long clientTime = this.clientTime;
        int hashCode3 = (hashCode2 + (clientTime != null ? clientTime.hashCode() : 0)) * 31;
        String cartCid = this.cartCid;
        int hashCode4 = (hashCode3 + (cartCid != null ? cartCid.hashCode() : 0)) * 31;
        Long deviceId = this.deviceId;
        if (deviceId != null) {
            i = deviceId.hashCode();
        }
        return hashCode4 + i;
    }

    public String toString() {
        // Only serialized fields appear; amount, local id, name and phone are left out.
        return "CartMemberData(uid=" + this.uid + ", memberId=" + this.memberId + ", clientTime=" + this.clientTime + ", cartCid=" + this.cartCid + ", deviceId=" + this.deviceId + ")";
    }
}
