/*
 * Holds the result of one tax computation in final fields: which tax, whether it is included in
 * the price, and the amount. CartTotalInteractor sums these amounts by the included flag and by
 * tax kind.
 */
package com.ixtefen.android.ocha.domain.interactor.fee;

import com.ixtefen.android.ocha.domain.interactor.tax.model.Tax;

import java.math.BigDecimal;

public final class TaxFeeItem {

  private final Tax tax;
  private final boolean included;
  private final BigDecimal amount;

  public TaxFeeItem(Tax tax, boolean included, BigDecimal amount) {
    this.tax = tax;
    this.included = included;
    this.amount = amount;
  }

  public final Tax getTax() {
    return tax;
  }

  public final boolean isIncluded() {
    return included;
  }

  public final BigDecimal getAmount() {
    return amount;
  }
}
