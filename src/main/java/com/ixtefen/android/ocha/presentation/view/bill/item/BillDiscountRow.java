/*
 * Renders one discount allocation as a title and content row inside the expandable child list of a
 * bill discount line. The title comes from the discount and the content from the allocated amount.
 */
package com.ixtefen.android.ocha.presentation.view.bill.item;

import android.content.Context;

import com.ixtefen.android.ocha.commonui.util.CurrencyFormatter;
import com.ixtefen.android.ocha.commonui.widget.TitleContentQtyView;
import com.ixtefen.android.ocha.domain.interactor.enumdata.DiscountType;
import com.ixtefen.android.ocha.domain.interactor.fee.DiscountAllocation;

public class BillDiscountRow extends TitleContentQtyView {

    public BillDiscountRow(Context context) {
        super(context);
    }

    public void bind(DiscountAllocation discountAllocation) {
        String title = discountAllocation.getDiscount().name;
        // Only percentage-type discounts have their rate, formatted by formatPercent, appended in
        // parentheses after the name. Other discount types show the name alone.
        if (discountAllocation.getDiscount().discountType == DiscountType.DISCOUNT_PERCENTAGE.id) {
            title += " (" + CurrencyFormatter.formatPercent(getContext(), discountAllocation.getDiscount().value) + ")";
        }
        setTitle(title);
        setContent("- " + CurrencyFormatter.formatAmount(discountAllocation.getAmount()));
    }
}
