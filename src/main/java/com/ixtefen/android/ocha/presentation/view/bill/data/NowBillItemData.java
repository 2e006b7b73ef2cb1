/*
 * Mutable holder for one row of the bill list that BillItemView.bind renders. Rows start visible
 * and enabled but not expanded.
 */
package com.ixtefen.android.ocha.presentation.view.bill.data;

import com.ixtefen.android.ocha.domain.interactor.cart.model.CartDiscount;
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartItem;

import java.math.BigDecimal;
import java.util.List;

public class NowBillItemData {

    public enum BillItemType {
        ITEM,
        DISCOUNT,
        SEPARATOR,
        EXTRA_FEE
    }

    public boolean visible = true;

    public boolean enabled = true;

    public boolean expanded;

    /**
     * BillItemView.bind switches on this value. ITEM reads only cartItem, DISCOUNT reads title,
     * price and discounts, EXTRA_FEE reads title and price, and SEPARATOR falls to the default
     * branch and changes nothing.
     */
    public BillItemType itemType;
    public String title;
    public BigDecimal price;
    public CartItem cartItem;
    public List<CartDiscount> discounts;
}
