/*
 * A holder for a kitchen print diff, with T as the cart line type fixed by the caller. The
 * constructor stores each list and pair as given and the getters return those same references, so
 * a change the caller makes to a passed list shows in the diff. The three changes of customer
 * count, discount keys and note are StringPairs with the old value first and the new one second.
 */
package com.ixtefen.android.ocha.domain.interactor.kitchenprint2;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * What changed in a cart since its last kitchen print: added, deleted and returned lines (as
 * CartItem or, from iOS terminals, RequestCartItem) and the old/new customer count, cart discount
 * keys and note.
 */
public class CartDiff<T> {
    @SerializedName("deletedItems")
    private final List<T> deletedItems;
    @SerializedName("addedItems")
    private final List<T> addedItems;
    @SerializedName("returnedItems")
    private final List<T> returnedItems;
    @SerializedName("customerCountChange")
    private final StringPair customerCountChange;
    @SerializedName("cartDiscountKeys")
    private final StringPair cartDiscountKeys;
    @SerializedName("noteChange")
    private final StringPair noteChange;

    /**
     * Arguments are neither null-checked nor copied; Gson can also fill these final fields when it
     * reads a request.
     */
    public CartDiff(List<T> deletedItems, List<T> addedItems, List<T> returnedItems,
                    StringPair customerCountChange, StringPair cartDiscountKeys, StringPair noteChange) {
        this.deletedItems = deletedItems;
        this.addedItems = addedItems;
        this.returnedItems = returnedItems;
        this.customerCountChange = customerCountChange;
        this.cartDiscountKeys = cartDiscountKeys;
        this.noteChange = noteChange;
    }

    public List<T> getDeletedItems() {
        return deletedItems;
    }

    public List<T> getAddedItems() {
        return addedItems;
    }

    public List<T> getReturnedItems() {
        return returnedItems;
    }

    public StringPair getCustomerCountChange() {
        return customerCountChange;
    }

    public StringPair getCartDiscountKeys() {
        return cartDiscountKeys;
    }

    public StringPair getNoteChange() {
        return noteChange;
    }
}
