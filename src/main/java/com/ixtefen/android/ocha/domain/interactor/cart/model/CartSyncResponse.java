/*
 * Receives a cart sync reply through Gson: the cart with its items, discounts, extra fees, editing
 * actions, tables and member, each filled from the JSON key on its field.
 */
package com.ixtefen.android.ocha.domain.interactor.cart.model;

import com.ixtefen.android.ocha.domain.interactor.membership.model.CartMember;
import com.ixtefen.android.ocha.domain.interactor.table.model.TableRecord;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CartSyncResponse {

    @SerializedName("cart")
    public Cart cart;

    @SerializedName("items")
    public List<CartItem> items;

    @SerializedName("discounts")
    public List<CartDiscount> discounts;

    /**
     * Extra fees arrive as receipt lines.
     */
    @SerializedName("extra_fees")
    public List<CartReceiptLine> extraFees;

    @SerializedName("editings")
    public List<CartAction> editings;

    @SerializedName("tables")
    public List<TableRecord> tables;

    @SerializedName("cart_member")
    public CartMember cartMember;

}
