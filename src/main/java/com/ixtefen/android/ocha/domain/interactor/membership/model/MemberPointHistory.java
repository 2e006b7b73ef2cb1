/*
 * Holds one entry of a member's point-balance history, with each field mapped to a snake_case JSON
 * key through Gson's SerializedName. No constructor or setter here fills the fields, so their
 * values can only be set reflectively, as a JSON reader such as Gson does. Eight of the twenty
 * fields have getters. equals, hashCode and toString each walk all twenty fields declared here in
 * one fixed order, from shopId to receiptNumber, so the three stay in step when a field is added
 * or removed. Fields inherited from SyncEntity take no part in any of them.
 */
package com.ixtefen.android.ocha.domain.interactor.membership.model;

import java.math.BigDecimal;

import com.ixtefen.android.ocha.domain.interactor.sync.SyncEntity;
import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class MemberPointHistory extends SyncEntity {
    /**
     * Point balance before this change, with the balance after it below. Both are boxed and stay
     * null when the JSON omits the key.
     */
    @SerializedName("before_change")
    private Long beforeChange;
    @SerializedName("after_change")
    private Long afterChange;

    @SerializedName("shop_name")
    private String shopName;
    @SerializedName("note")
    private String note;
    /**
     * Kept as BigDecimal, whose equals counts scale, so a bill of 1.0 and one of 1.00 make two
     * otherwise identical histories unequal.
     */
    @SerializedName("bill_amount")
    private BigDecimal billAmount;
    @SerializedName("client_time")
    private Long clientTime;
    @SerializedName("receipt_number")
    private String receiptNumber;
    @SerializedName("change_type")
    private Integer changeType;
    @SerializedName("shop_id")
    private Long shopId;
    @SerializedName("change")
    private Long change;
    @SerializedName("order_cid")
    private String orderCid;
    @SerializedName("order_payment_cid")
    private String orderPaymentCid;
    @SerializedName("object_type")
    private Integer objectType;
    @SerializedName("object_cid")
    private String objectCid;
    @SerializedName("chain_id")
    private Long chainId;
    @SerializedName("device_id")
    private Long deviceId;
    @SerializedName("uid")
    private Long uid;
    @SerializedName("at_shop_id")
    private Long atShopId;
    @SerializedName("member_id")
    private Long memberId;
    @SerializedName("expiry_time")
    private Long expiryTime;

    /**
     * Only changeType and the seven fields below have getters in this class. The other twelve
     * fields are read here only by equals, hashCode and toString.
     */
    public final Integer getChangeType() {
        return changeType;
    }

    public final Long getBeforeChange() {
        return beforeChange;
    }

    public final Long getAfterChange() {
        return afterChange;
    }

    public final String getShopName() {
        return shopName;
    }

    public final String getNote() {
        return note;
    }

    public final BigDecimal getBillAmount() {
        return billAmount;
    }

    public final Long getClientTime() {
        return clientTime;
    }

    public final String getReceiptNumber() {
        return receiptNumber;
    }

    /**
     * Compares field by field with Intrinsics.areEqual, which treats two nulls as equal and
     * otherwise calls equals on the left value. It returns false at the first mismatch. The order
     * matches hashCode but only changes how soon a mismatch is found, not the result.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof MemberPointHistory)) {
            return false;
        } else {
            MemberPointHistory that = (MemberPointHistory) other;
            if (!Intrinsics.areEqual(this.shopId, that.shopId)) {
                return false;
            } else if (!Intrinsics.areEqual(this.memberId, that.memberId)) {
                return false;
            } else if (!Intrinsics.areEqual(this.changeType, that.changeType)) {
                return false;
            } else if (!Intrinsics.areEqual(this.change, that.change)) {
                return false;
            } else if (!Intrinsics.areEqual(this.orderCid, that.orderCid)) {
                return false;
            } else if (!Intrinsics.areEqual(this.orderPaymentCid, that.orderPaymentCid)) {
                return false;
            } else if (!Intrinsics.areEqual(this.objectType, that.objectType)) {
                return false;
            } else if (!Intrinsics.areEqual(this.objectCid, that.objectCid)) {
                return false;
            } else if (!Intrinsics.areEqual(this.chainId, that.chainId)) {
                return false;
            } else if (!Intrinsics.areEqual(this.deviceId, that.deviceId)) {
                return false;
            } else if (!Intrinsics.areEqual(this.beforeChange, that.beforeChange)) {
                return false;
            } else if (!Intrinsics.areEqual(this.afterChange, that.afterChange)) {
                return false;
            } else if (!Intrinsics.areEqual(this.uid, that.uid)) {
                return false;
            } else if (!Intrinsics.areEqual(this.atShopId, that.atShopId)) {
                return false;
            } else if (!Intrinsics.areEqual(this.shopName, that.shopName)) {
                return false;
            } else if (!Intrinsics.areEqual(this.note, that.note)) {
                return false;
            } else if (!Intrinsics.areEqual(this.expiryTime, that.expiryTime)) {
                return false;
            } else if (!Intrinsics.areEqual(this.billAmount, that.billAmount)) {
                return false;
            } else if (!Intrinsics.areEqual(this.clientTime, that.clientTime)) {
                return false;
            } else {
                return Intrinsics.areEqual(this.receiptNumber, that.receiptNumber);
            }
        }
    }

    @Override
    public int hashCode() {
        // Folds each field's hash in as result = (result + h) * 31, with null counting as 0, which
        // gives a 31-based polynomial over the twenty fields in int arithmetic that wraps on
        // overflow. With only shopId = 1 set, every other term is 0 and the result is 1 multiplied
        // by 31 nineteen times. With only receiptNumber set, the result is that string's hash.
        Long shopIdValue = this.shopId;
        // Used as the hash of a null receiptNumber in the final step, matching the 0 used for
        // every other null field.
        int nullHash = 0;
        int result = (shopIdValue != null ? shopIdValue.hashCode() : 0) * 31;
        Long memberIdValue = this.memberId;
        result = (result + (memberIdValue != null ? memberIdValue.hashCode() : 0)) * 31;
        Integer intValue = this.changeType;
        result = (result + (intValue != null ? intValue.hashCode() : 0)) * 31;
        Long longValue = this.change;
        result = (result + (longValue != null ? longValue.hashCode() : 0)) * 31;
        String stringValue = this.orderCid;
        result = (result + (stringValue != null ? stringValue.hashCode() : 0)) * 31;
        stringValue = this.orderPaymentCid;
        result = (result + (stringValue != null ? stringValue.hashCode() : 0)) * 31;
        intValue = this.objectType;
        result = (result + (intValue != null ? intValue.hashCode() : 0)) * 31;
        stringValue = this.objectCid;
        result = (result + (stringValue != null ? stringValue.hashCode() : 0)) * 31;
        longValue = this.chainId;
        result = (result + (longValue != null ? longValue.hashCode() : 0)) * 31;
        longValue = this.deviceId;
        result = (result + (longValue != null ? longValue.hashCode() : 0)) * 31;
        longValue = this.beforeChange;
        result = (result + (longValue != null ? longValue.hashCode() : 0)) * 31;
        longValue = this.afterChange;
        result = (result + (longValue != null ? longValue.hashCode() : 0)) * 31;
        longValue = this.uid;
        result = (result + (longValue != null ? longValue.hashCode() : 0)) * 31;
        longValue = this.atShopId;
        result = (result + (longValue != null ? longValue.hashCode() : 0)) * 31;
        stringValue = this.shopName;
        result = (result + (stringValue != null ? stringValue.hashCode() : 0)) * 31;
        stringValue = this.note;
        result = (result + (stringValue != null ? stringValue.hashCode() : 0)) * 31;
        longValue = this.expiryTime;
        result = (result + (longValue != null ? longValue.hashCode() : 0)) * 31;
        BigDecimal decimalValue = this.billAmount;
        result = (result + (decimalValue != null ? decimalValue.hashCode() : 0)) * 31;
        longValue = this.clientTime;
        result = (result + (longValue != null ? longValue.hashCode() : 0)) * 31;
        stringValue = this.receiptNumber;
        return result + (stringValue != null ? stringValue.hashCode() : nullHash);
    }

    /**
     * Lists the fields in the same order as equals and hashCode, not in declaration order. Null
     * fields print as the text null, and billAmount prints through BigDecimal.toString, which can
     * switch to exponent notation for some scales.
     */
    @Override
    public String toString() {
        return "MemberPointHistory(shopId=" + this.shopId + ", memberId=" + this.memberId + ", changeType=" + this.changeType + ", change=" + this.change + ", orderCid=" + this.orderCid + ", orderPaymentCid=" + this.orderPaymentCid + ", objectType=" + this.objectType + ", objectCid=" + this.objectCid + ", chainId=" + this.chainId + ", deviceId=" + this.deviceId + ", beforeChange=" + this.beforeChange + ", afterChange=" + this.afterChange + ", uid=" + this.uid + ", atShopId=" + this.atShopId + ", shopName=" + this.shopName + ", note=" + this.note + ", expiryTime=" + this.expiryTime + ", billAmount=" + this.billAmount + ", clientTime=" + this.clientTime + ", receiptNumber=" + this.receiptNumber + ")";
    }
}
