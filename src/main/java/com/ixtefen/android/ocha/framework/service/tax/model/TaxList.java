/*
 * Gson model that holds a list of taxes under the JSON key "taxes".
 */
package com.ixtefen.android.ocha.framework.service.tax.model;

import com.ixtefen.android.ocha.domain.interactor.tax.model.Tax;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TaxList {
    @SerializedName("taxes")
    public List<Tax> taxes;
}
