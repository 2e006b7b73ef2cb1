/*
 * Extra-fee record synced with the server. It holds a name, a BigDecimal value and a type code.
 */
package com.ixtefen.android.ocha.domain.interactor.itemattribute.model;

import com.ixtefen.android.ocha.domain.interactor.sync.SyncEntity;
import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

/**
 * Extra fee
 */
public class ItemAttribute extends SyncEntity {

    /**
     * New instances start with type 4 unless a caller or the JSON sets another value.
     */
    @SerializedName("type")
    public int type = 4;

    @SerializedName("name")
    public String name;

    @SerializedName("value")
    public BigDecimal value;
}
