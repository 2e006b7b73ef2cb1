/*
 * Gson model naming a delivery provider by a numeric id, plus a reference string read from the
 * provider_reference_2 key.
 */
package com.ixtefen.android.ocha.framework.service.delivery.deliverycart.model;

import com.google.gson.annotations.SerializedName;

public class DeliveryProviderInfo {
    /**
     * Provider Id
     */
    @SerializedName("provider")
    public int provider;

    /**
     * Provider reference
     */
    @SerializedName("provider_reference_2")
    public String providerReference2;
}
