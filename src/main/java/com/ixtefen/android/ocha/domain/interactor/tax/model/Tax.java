/*
 * A named tax with a percentage, an active flag, and integer codes for how it is priced and what
 * kind it is.
 */
package com.ixtefen.android.ocha.domain.interactor.tax.model;

import com.ixtefen.android.ocha.domain.interactor.sync.SyncEntity;
import com.ixtefen.android.ocha.domain.interactor.enumdata.TaxPriceType;
import com.ixtefen.android.ocha.domain.interactor.enumdata.TaxType;
import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

public class Tax extends SyncEntity {

    @SerializedName("name")
    public String name;

    @SerializedName("percent")
    public BigDecimal percent;

    @SerializedName("is_active")
    public boolean isActive;

    @SerializedName("price_type")
    public int pricingMode;

    /**
     * Defaults to the normal tax code when the JSON has no tax_type.
     */
    @SerializedName("tax_type")
    public int taxType = TaxType.TAX_NORMAL.id;

    /**
     * Only the PRICE_INCLUDED code maps to PRICE_INCLUDED; any other value, unknown ones included,
     * is treated as PRICE_ADD.
     */
    public TaxPriceType getPriceType() {
        if (pricingMode == TaxPriceType.PRICE_INCLUDED.id) {
            return TaxPriceType.PRICE_INCLUDED;
        }
        return TaxPriceType.PRICE_ADD;
    }

    public void setPriceType(TaxPriceType type) {
        pricingMode = type.id;
    }

    /**
     * True for the normal and VAT codes; a service charge or any other code gives false.
     */
    public boolean isVatOrNormal() {
        return taxType == TaxType.TAX_NORMAL.id
                || taxType == TaxType.VAT.id;
    }

    public boolean isServiceCharge() {
        return taxType == TaxType.TAX_SERVICE_CHARGE.id;
    }
}
