/*
 * Response extending BaseResponse with a single TaxInvoice read from the invoice key.
 */
package com.ixtefen.android.ocha.domain.interactor.order.model;

import com.ixtefen.android.ocha.domain.interactor.sync.BaseResponse;
import com.google.gson.annotations.SerializedName;

public class TaxInvoiceResponse extends BaseResponse {

    @SerializedName("invoice")
    public TaxInvoice invoice;
}
