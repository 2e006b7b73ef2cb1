/*
 * Mutable holder for one row of a bill list. It carries the row's type, display name and amount,
 * and for item rows the cart item with its surcharges and discount allocations. Rows start visible
 * and enabled but not expanded.
 */
package com.ixtefen.android.ocha.presentation.view.bill.data;

import com.ixtefen.android.ocha.domain.interactor.cart.model.CartItem;
import com.ixtefen.android.ocha.domain.interactor.fee.DiscountAllocation;
import com.ixtefen.android.ocha.domain.interactor.fee.ExtraFee;

import java.math.BigDecimal;
import java.util.List;

public class BillItemData {

    public enum BillItemType {
        ITEM,
        DISCOUNT,
        SURCHARGE,
        TAX,
        SERVICE_CHARGE,
        TAX_INCLUDED,
        ROUNDING,
        SEPARATOR
    }

    public boolean visible = true;

    public boolean enabled = true;

    public boolean expanded;

    public BillItemType type;

    public String name;

    public BigDecimal amount;

    public CartItem cartItem;

    public List<ExtraFee> surcharges;

    public List<DiscountAllocation> fees;
}
