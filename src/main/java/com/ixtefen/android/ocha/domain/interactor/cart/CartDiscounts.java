/*
 * Mutable holder that sorts cart items into discounted, unapplied and plain cart lists, alongside
 * three optional pairs and a modified flag. hasDiscounts and isOnlyCartItems report which parts
 * are filled, and copy duplicates the holder.
 */
package com.ixtefen.android.ocha.domain.interactor.cart;

import com.ixtefen.android.ocha.domain.interactor.cart.model.CartItem;
import com.ixtefen.android.ocha.domain.pair.Pair2;

import java.util.ArrayList;
import java.util.List;

public class CartDiscounts {
    public List<CartItem> discountedItems;
    public List<CartItem> unappliedItems;
    public List<CartItem> cartItems;
    public Pair2<Integer, Integer> discountIdPairs;
    public Pair2<String, String> cartDiscountKeys;
    public Pair2<String, String> cartDiscountValues;
    public boolean modified;

    public CartDiscounts() {
        this.discountedItems = new ArrayList<>();
        this.unappliedItems = new ArrayList<>();
        this.cartItems = new ArrayList<>();
    }

    /**
     * Null lists count as empty. The discounted and unapplied lists count only when checkUnapplied
     * is true. Any non-null pair makes this true.
     */
    public boolean hasDiscounts(boolean checkUnapplied) {
        return (checkUnapplied && !(discountedItems == null || discountedItems.isEmpty())) || !(cartItems == null || cartItems.isEmpty())
                || (checkUnapplied && !(unappliedItems == null || unappliedItems.isEmpty())) || !(discountIdPairs == null && cartDiscountKeys == null && cartDiscountValues == null);
    }

    /**
     * The new lists hold the same CartItem objects, and the pairs are shared with the original. A
     * null list field makes addAll throw.
     */
    public CartDiscounts copy() {
        final CartDiscounts copy = new CartDiscounts();
        copy.discountedItems.addAll(discountedItems);
        copy.cartItems.addAll(cartItems);
        copy.unappliedItems.addAll(unappliedItems);
        copy.discountIdPairs = discountIdPairs;
        copy.cartDiscountKeys = cartDiscountKeys;
        copy.cartDiscountValues = cartDiscountValues;
        copy.modified = modified;
        return copy;
    }

    /**
     * True only when cartItems has entries and the other two lists are null or empty; the pairs
     * are ignored.
     */
    public boolean isOnlyCartItems() {
        return !(cartItems == null || cartItems.isEmpty()) && (unappliedItems == null || unappliedItems.isEmpty()) && (discountedItems == null || discountedItems.isEmpty());
    }

}
