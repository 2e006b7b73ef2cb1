/*
 * Formats one tax or extra-fee entry as a row with a title, a percentage and an amount, for the
 * service charge section of OrderPaymentView.
 */
package com.ixtefen.android.ocha.presentation.view.order.item;

import android.content.Context;

import com.ixtefen.android.ocha.commonui.util.CurrencyFormatter;
import com.ixtefen.android.ocha.commonui.widget.TitleContentQtyView;
import com.ixtefen.android.ocha.domain.interactor.enumdata.TaxType;
import com.ixtefen.android.ocha.presentation.view.order.display.SummaryEntry;
import com.ochapos.manager.th.R;

public class OrderTaxRowView extends TitleContentQtyView {

    public OrderTaxRowView(Context context) {
        super(context);
    }

    public void bindItem(SummaryEntry taxDisplay) {
        // A tax entry takes precedence over an extra fee; an entry with neither leaves the row
        // unset.
        if (taxDisplay.tax != null) {
            String title = taxDisplay.tax.tax.name;
            // Service-charge taxes show a generic localized label instead of their own name.
            if (taxDisplay.tax.tax.taxType == TaxType.TAX_SERVICE_CHARGE.id) {
                title = getContext().getString(R.string.oc_label_service_charge);
            }
            setTitle(title);
            // Inclusive taxes get an included marker in parentheses after the percentage.
            String included = taxDisplay.tax.inclusive ? (" (" + getContext().getString(R.string.oc_label_included) + ")") : "";
            setQuantity(CurrencyFormatter.formatPercent(getContext(), taxDisplay.tax.tax.percent) + included);
            setContent(CurrencyFormatter.formatAmount(taxDisplay.tax.amount));
        } else if (taxDisplay.extraFee != null) {
            setTitle(taxDisplay.extraFee.text);
            setQuantity(CurrencyFormatter.formatPercent(getContext(), taxDisplay.extraFee.percent));
            setContent(CurrencyFormatter.formatAmount(taxDisplay.extraFee.value));
        }
    }
}
