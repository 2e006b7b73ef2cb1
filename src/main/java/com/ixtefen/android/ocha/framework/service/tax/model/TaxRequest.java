/*
 * Body with one long sent under "tax_version".
 */
package com.ixtefen.android.ocha.framework.service.tax.model;

import com.google.gson.annotations.SerializedName;

public class TaxRequest {
    @SerializedName("tax_version")
    public long taxVersion;
}
