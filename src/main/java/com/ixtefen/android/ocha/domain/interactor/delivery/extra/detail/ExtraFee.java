/*
 * Gson model for one extra-fee line of an order pack; OrderSummary sums getValue over a pack's
 * fees, adding or subtracting each one according to getObjectType.
 */
package com.ixtefen.android.ocha.domain.interactor.delivery.extra.detail;

import com.ixtefen.android.ocha.domain.interactor.sync.SyncEntity;
import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

public class ExtraFee extends SyncEntity {

    @SerializedName("uid") private long uid;
    @SerializedName("device_id") private long deviceId;
    @SerializedName("section") private int section;
    @SerializedName("object_type") private int objectType;
    @SerializedName("object_reference") private String objectReference;
    @SerializedName("sequence") private int sequence;
    @SerializedName("text") private String text;
    @SerializedName("text_en") private String textEn;
    /**
     * Parsed as BigDecimal so the sums in OrderSummary keep exact decimal values; a missing JSON
     * key leaves it null.
     */
    @SerializedName("value") private BigDecimal value;

    public final String getText() {
        return this.text;
    }

    public final BigDecimal getValue() {
        return this.value;
    }

    /**
     * OrderSummary subtracts a fee whose type is 2 and adds a fee of any other type.
     */
    public final int getObjectType() {
        return this.objectType;
    }

    public final String getTextEn() {
        return this.textEn;
    }

}
