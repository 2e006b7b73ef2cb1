/*
 * Pairs the cart receipt line of an extra fee rule with the BigDecimal amount it adds; both are
 * set once in the constructor and the class has no setters.
 */
package com.ixtefen.android.ocha.domain.interactor.fee;

import com.ixtefen.android.ocha.domain.interactor.cart.model.CartReceiptLine;

import java.math.BigDecimal;

/**
 * The amount an extra fee rule of the cart adds.
 */
public final class ExtraFee {
    private final CartReceiptLine fee;
    private final BigDecimal amount;

    public ExtraFee(CartReceiptLine fee, BigDecimal amount) {
        this.fee = fee;
        this.amount = amount;
    }

    public final CartReceiptLine getFee() {
        return fee;
    }

    public final BigDecimal getAmount() {
        return amount;
    }
}
