/*
 * Wraps an order discount as a display row whose name and value fall back to an empty string and
 * zero when no discount is given.
 */
package com.ixtefen.android.ocha.presentation.view.order.display;

import com.ixtefen.android.ocha.domain.interactor.order.model.OrderDiscount;

import java.math.BigDecimal;

public class DiscountRow {

    private OrderDiscount discount;
    private BigDecimal amount;

    /**
     * Both arguments are stored as given, null included.
     */
    public DiscountRow(OrderDiscount discount, BigDecimal amount) {
        this.discount = discount;
        this.amount = amount;
    }

    public String getDiscountName() {
        return null != discount ? discount.name : "";
    }

    public BigDecimal getDiscountValue() {
        return null != discount ? discount.discountedValue : BigDecimal.ZERO;
    }
}
