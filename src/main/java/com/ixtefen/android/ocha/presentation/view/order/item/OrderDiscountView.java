/*
 * Renders one deduction row of an order summary as a title and an amount with a leading minus
 * sign, using the title-content row it extends. A discount on the entry takes priority, and the
 * member point redemption is shown only when there is no discount. An entry with neither leaves
 * the row's earlier title and content as they were.
 */
package com.ixtefen.android.ocha.presentation.view.order.item;

import android.content.Context;

import com.ixtefen.android.ocha.commonui.util.CurrencyFormatter;
import com.ixtefen.android.ocha.commonui.widget.TitleContentQtyView;
import com.ixtefen.android.ocha.domain.interactor.enumdata.DiscountType;
import com.ixtefen.android.ocha.presentation.view.order.display.SummaryEntry;
import com.ochapos.manager.th.R;

import java.math.BigDecimal;

public class OrderDiscountView extends TitleContentQtyView {

    public OrderDiscountView(Context context) {
        super(context);
    }

    public void bind(SummaryEntry entry) {

        if (entry.discount != null) {
            String discountName = entry.discount.discount.name;
            // Percentage discounts add the formatted rate in brackets after the name; any other
            // discount type shows the name alone.
            if (entry.discount.discount.discountType == DiscountType.DISCOUNT_PERCENTAGE.id) {
                discountName += " (" + CurrencyFormatter.formatPercent(getContext(), entry.discount.discount.value) + ")";
            }
            setTitle(discountName);
            setContent("- " + CurrencyFormatter.formatAmount(entry.discount.amount));
        } else if (entry.member != null) {
            // Points above one use the plural string, while one, zero or a negative count use the
            // singular one.
            if (entry.member.getPoints() > 1) {
                setTitle(getContext().getString(R.string.oc_manager_label_member_point_redemption_x_plural, entry.member.getPoints()));
            } else {
                setTitle(getContext().getString(R.string.oc_manager_label_member_point_redemption_x, entry.member.getPoints()));
            }

            setContent("- " + CurrencyFormatter.formatAmount(new BigDecimal(entry.member.getMoney())));
        }
    }
}
