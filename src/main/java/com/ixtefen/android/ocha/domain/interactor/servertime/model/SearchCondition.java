/*
 * Gson-mapped search criterion pairing an integer type with a string value.
 */
package com.ixtefen.android.ocha.domain.interactor.servertime.model;

import com.google.gson.annotations.SerializedName;

public class SearchCondition {

    @SerializedName("type")
    public int type;

    @SerializedName("value")
    public String value;
}
