/*
 * Holds one line of a cart's receipt: section, sequence, display text with an English variant, a
 * value that defaults to zero, and a percent, type and reference id. The copy constructor copies
 * the base fields and then every field here, and lines sort by text without regard to case.
 */
package com.ixtefen.android.ocha.domain.interactor.cart.model;

import com.ixtefen.android.ocha.domain.interactor.sync.SyncHostEntity;
import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

public class CartReceiptLine extends SyncHostEntity implements Comparable {

    @SerializedName("uid")
    public long uid;

    @SerializedName("device_id")
    public long deviceId;

    @SerializedName("section")
    public int section;

    @SerializedName("sequence")
    public int sequence;

    @SerializedName("text")
    public String text;

    @SerializedName("text_en")
    public String textEn;

    @SerializedName("value")
    public BigDecimal value = BigDecimal.ZERO;

    /**
     * The JSON keys differ from the field names: "object_value" fills percent and
     * "object_reference" fills extraFeeId.
     */
    @SerializedName("object_value")
    public BigDecimal percent;

    @SerializedName("object_type")
    public int type;

    @SerializedName("object_reference")
    public String extraFeeId;

    @SerializedName("cart_cid")
    public String cartCid;

    /**
     * Casts, so any other type throws ClassCastException.
     */
    @Override
    public int compareTo(Object another) {
        return compareByText((CartReceiptLine) another);
    }

    public CartReceiptLine() {
    }

    public CartReceiptLine(CartReceiptLine other) {
        super(other);

        this.copyFields(other);
    }

    private void copyFields(CartReceiptLine other) {
        this.uid = other.uid;
        this.deviceId = other.deviceId;
        this.section = other.section;
        this.sequence = other.sequence;
        this.text = other.text;
        this.textEn = other.textEn;
        this.percent = other.percent;
        this.type = other.type;
        this.extraFeeId = other.extraFeeId;
        this.cartCid = other.cartCid;
        this.value = other.value;
    }

    /**
     * Lower-cases both texts in the default locale before comparing, so both must be non-null. For
     * example, "apple" sorts before "Banana", whereas a plain compareTo would put "Banana" first.
     */
    public int compareByText(CartReceiptLine another) {
        return text.toLowerCase().compareTo(another.text.toLowerCase());
    }
}
