/*
 * Response adding a tax invoice, a first-copy flag and an order version number to the fields
 * inherited from BaseResponse.
 */
package com.ixtefen.android.ocha.domain.interactor.order.model;

import com.ixtefen.android.ocha.domain.interactor.sync.BaseResponse;
import com.google.gson.annotations.SerializedName;

public class InvoiceVersionResponse extends BaseResponse {

    @SerializedName("invoice")
    public TaxInvoice invoice;

    @SerializedName("first_copy")
    public boolean firstCopy;

    @SerializedName("order_version")
    public long orderVersion;
}
