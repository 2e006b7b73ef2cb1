/*
 * Gson response body that adds a "taxes" list to the fields inherited from BaseListResponse, for
 * tax replies that come back as lists.
 */
package com.ixtefen.android.ocha.framework.service.tax.model;

import com.ixtefen.android.ocha.domain.interactor.sync.BaseListResponse;
import com.ixtefen.android.ocha.domain.interactor.tax.model.Tax;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TaxListResponse extends BaseListResponse {

    @SerializedName("taxes")
    public List<Tax> taxes;

}
