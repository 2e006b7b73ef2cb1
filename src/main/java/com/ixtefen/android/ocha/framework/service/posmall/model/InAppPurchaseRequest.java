/*
 * Gson-mapped body for the in-app purchase call, with the transaction id and data, product id and
 * mobile number under snake_case keys.
 */
package com.ixtefen.android.ocha.framework.service.posmall.model;

import com.google.gson.annotations.SerializedName;

public final class InAppPurchaseRequest {
    @SerializedName("in_app_transaction_id")
    private String inAppTransactionId;

    @SerializedName("in_app_transaction_data")
    private String inAppTransactionData;

    @SerializedName("in_app_product_id")
    private String inAppProductId;

    @SerializedName("mobile_number")
    private String mobileNumber;

}
