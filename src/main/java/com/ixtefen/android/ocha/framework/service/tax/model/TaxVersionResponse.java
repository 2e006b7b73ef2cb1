/*
 * Gson response body that carries the "taxes" list and its "tax_version" number, along with
 * whatever BaseResponse supplies.
 */
package com.ixtefen.android.ocha.framework.service.tax.model;

import com.ixtefen.android.ocha.domain.interactor.sync.BaseResponse;
import com.ixtefen.android.ocha.domain.interactor.tax.model.Tax;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TaxVersionResponse extends BaseResponse {

    @SerializedName("taxes")
    public List<Tax> taxes;

    @SerializedName("tax_version")
    public long taxVersion;

}
