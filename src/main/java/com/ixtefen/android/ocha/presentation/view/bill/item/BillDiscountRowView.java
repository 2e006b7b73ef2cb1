/*
 * Single line in the expandable discount list under a DISCOUNT bill row. It shows the discount
 * name as the title and the discounted amount, prefixed with "- ", as the content.
 */
package com.ixtefen.android.ocha.presentation.view.bill.item;

import android.content.Context;

import com.ixtefen.android.ocha.commonui.util.CurrencyFormatter;
import com.ixtefen.android.ocha.commonui.widget.TitleContentQtyView;
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartDiscount;
import com.ixtefen.android.ocha.domain.interactor.enumdata.DiscountType;

public class BillDiscountRowView extends TitleContentQtyView {

    public BillDiscountRowView(Context context) {
        super(context);
    }

    public void bind(CartDiscount discount) {
        String title = discount.name;

        // Only percentage discounts get the formatted rate appended in parentheses after the name.
        // Other discount types show the bare name.
        if (discount.discountType == DiscountType.DISCOUNT_PERCENTAGE.id) {
            String percentageDisplay = CurrencyFormatter.formatPercent(getContext(), discount.value);
            title += " (" + percentageDisplay + ")";
        }
        setTitle(title);

        // discountedValue, not value, is what is shown, so a percentage discount displays its
        // money effect here and its rate in the title.
        String value = "- " + CurrencyFormatter.formatAmount(discount.discountedValue);
        setContent(value);

    }

}
