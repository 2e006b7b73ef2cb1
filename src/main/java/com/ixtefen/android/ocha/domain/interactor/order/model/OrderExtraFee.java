/*
 * Gson-mapped extra fee line of an order, synced through SyncHostEntity. It holds the fee text in
 * two languages, the value and percent, the ordering and status fields, and the owning order and
 * device. The copy constructor passes the base part to the superclass and then copies every field
 * declared here, sharing the immutable String and BigDecimal values.
 */
package com.ixtefen.android.ocha.domain.interactor.order.model;

import com.ixtefen.android.ocha.domain.interactor.sync.SyncHostEntity;
import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

public class OrderExtraFee extends SyncHostEntity {
    @SerializedName("section")
    public int section;

    @SerializedName("sequence")
    public int sequence;

    @SerializedName("status")
    public int status;

    /**
     * Extra fee name.
     */
    @SerializedName("text")
    public String text;

    /**
     * Extra fee name in en.
     */
    @SerializedName("text_en")
    public String textEn;
    @SerializedName("value")
    public BigDecimal value;

    @SerializedName("object_type")
    public int type;

    /**
     * Extra fee cid.
     */
    @SerializedName("object_reference")
    public String extraFeeId;

    @SerializedName("order_cid")
    public String orderCid;

    @SerializedName("uid")
    public long uid;

    @SerializedName("device_id")
    public long deviceId;

    /**
     * The percent is read from object_value, not from value; both are kept.
     */
    @SerializedName("object_value")
    public BigDecimal percent;

    /**
     * A new fee starts with type 4 instead of zero; Gson overwrites it only when object_type is
     * present in the JSON.
     */
    public OrderExtraFee() {
        type = 4;
    }

    public OrderExtraFee(OrderExtraFee o) {
        super(o);

        copyFrom(o);
    }

    /**
     * Any field added to this class must also be copied here, or copies made by the copy
     * constructor will leave it at its default.
     */
    private void copyFrom(OrderExtraFee o) {
        this.uid = o.uid;
        this.deviceId = o.deviceId;

        this.section = o.section;
        this.sequence = o.sequence;
        this.text = o.text;
        this.textEn = o.textEn;
        this.value = o.value;
        this.type = o.type;
        this.extraFeeId = o.extraFeeId;
        this.status = o.status;
        this.orderCid = o.orderCid;
        this.percent = o.percent;
    }
}
