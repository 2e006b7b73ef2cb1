/*
 * Pairs an order tax with the amount shown for it and whether that tax is included in the price.
 */
package com.ixtefen.android.ocha.presentation.view.order.display;

import com.ixtefen.android.ocha.domain.interactor.order.model.OrderCharge;

import java.math.BigDecimal;

public class TaxEntry implements Comparable {

    public OrderCharge tax;
    public BigDecimal amount;
    public boolean inclusive = false;

    @Override
    public int compareTo(Object another) {
        return compareByPriority((TaxEntry) another);
    }

    /**
     * Included taxes sort first, then by ascending server id, so ids 3 and 8 compare as -5.
     */
    public int compareByPriority(TaxEntry another) {
        if (this.inclusive && !another.inclusive) {
            return -1;
        } else if (!this.inclusive && another.inclusive) {
            return 1;
        }
        return (int) (this.tax.serverId - another.tax.serverId);
    }

}
