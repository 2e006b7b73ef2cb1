/*
 * Gson-mapped pair of provider reference strings, read from provider_reference and
 * provider_reference_2.
 */
package com.ixtefen.android.ocha.framework.service.order.model;

import com.google.gson.annotations.SerializedName;

public class ProviderReferencePayload {

    @SerializedName("provider_reference")
    public String providerReference;

    @SerializedName("provider_reference_2")
    public String providerReference2;
}
