/*
 * Pairs one payment discount with the amount it takes off, which stays zero until set.
 */
package com.ixtefen.android.ocha.presentation.view.order.display;

import com.ixtefen.android.ocha.domain.interactor.order.model.PaymentDiscount;

import java.math.BigDecimal;

public class DiscountEntry {
    public PaymentDiscount discount;
    public BigDecimal amount = BigDecimal.ZERO;
}
