/*
 * Tax configuration that CartTotalInteractor takes from the first element of the tax settings
 * pair.
 */
package com.ixtefen.android.ocha.domain.interactor.fee;

import com.ixtefen.android.ocha.domain.interactor.enumdata.TaxPriceType;
import com.ixtefen.android.ocha.domain.interactor.tax.model.Tax;

import java.util.List;

public class TaxSettings {
	public boolean enabled;
	public List<Tax> taxes;
	public List<Tax> includedTaxes;
	public Tax primaryTax;

	/**
	 * True only for a non-null, active primary tax whose price type adds it on top of the price.
	 */
	public boolean hasActiveAddTax() {
		return primaryTax != null && primaryTax.isActive
			&& primaryTax.getPriceType() == TaxPriceType.PRICE_ADD;
	}
}
