/*
 * Shows one extra fee as a child row of a surcharge line: the fee text as title, its formatted
 * percentage in the quantity column and the computed fee amount as content.
 */
package com.ixtefen.android.ocha.presentation.view.bill.item;

import android.content.Context;

import com.ixtefen.android.ocha.commonui.util.CurrencyFormatter;
import com.ixtefen.android.ocha.commonui.widget.TitleContentQtyView;
import com.ixtefen.android.ocha.domain.interactor.fee.ExtraFee;

public class BillTaxRow extends TitleContentQtyView {

    public BillTaxRow(Context context) {
        super(context);
    }

    public void bind(ExtraFee extraFee) {
        setTitle(extraFee.getFee().text);
        setQuantity(CurrencyFormatter.formatPercent(getContext(), extraFee.getFee().percent));
        setContent(CurrencyFormatter.formatAmount(extraFee.getAmount()));
    }
}
