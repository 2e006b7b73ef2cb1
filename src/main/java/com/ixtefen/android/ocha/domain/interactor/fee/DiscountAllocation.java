/*
 * Pairs a cart discount with the BigDecimal amount it takes off; both are set once in the
 * constructor and there are no setters, so an allocation never changes which discount or amount it
 * holds.
 */
package com.ixtefen.android.ocha.domain.interactor.fee;

import com.ixtefen.android.ocha.domain.interactor.cart.model.CartDiscount;

import java.math.BigDecimal;

/**
 * The amount a cart discount takes off.
 */
public final class DiscountAllocation {
    private final CartDiscount discount;
    private final BigDecimal amount;

    public DiscountAllocation(CartDiscount discount, BigDecimal amount) {
        this.discount = discount;
        this.amount = amount;
    }

    public final CartDiscount getDiscount() {
        return discount;
    }

    public final BigDecimal getAmount() {
        return amount;
    }
}
