/*
 * Gson pair of a numeric feature field id and its string value.
 */
package com.ixtefen.android.ocha.domain.interactor.shopsetting;

import com.google.gson.annotations.SerializedName;

public class FeatureSetting {
    @SerializedName("field")
    public int fieldId;
    @SerializedName("value")
    public String value;
}
