/*
 * Wraps one of a product, discount or option together with a selected flag, copying that object's
 * client id at construction while the other two references stay null. Equality and hash code
 * depend only on that id, so items wrapping different kinds of object with the same id compare
 * equal and selection state is ignored.
 */
package com.ixtefen.android.ocha.domain.interactor.grid.model;

import com.ixtefen.android.ocha.domain.interactor.discount.model.Discount;
import com.ixtefen.android.ocha.domain.interactor.itemattribute.model.ItemAttribute;
import com.ixtefen.android.ocha.domain.interactor.item.model.MenuItem2;

public final class GridItem {

    /**
     * Final and copied from the wrapped object, so each constructor needs a non-null argument.
     */
    private final String clientId;
    private MenuItem2 product;
    private Discount discount;
    private ItemAttribute option;
    private boolean selected = false;

    public GridItem(MenuItem2 product, boolean selected) {

        this.clientId = product.clientId;

        this.product = product;
        this.selected = selected;

        this.discount = null;
        this.option = null;
    }

    public GridItem(Discount discount, boolean selected) {

        this.clientId = discount.clientId;

        this.discount = discount;
        this.selected = selected;

        this.product = null;
        this.option = null;
    }

    public GridItem(ItemAttribute option, boolean selected) {

        this.clientId = option.clientId;

        this.option = option;
        this.selected = selected;

        this.product = null;
        this.discount = null;
    }

    public String getClientId() {
        return clientId;
    }

    public MenuItem2 getProduct() {
        return product;
    }

    public Discount getDiscount() {
        return discount;
    }

    public ItemAttribute getOption() {
        return option;
    }

    public boolean getSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Compares client ids only, and two items whose ids are both null are equal.
     */
    @Override
    public boolean equals(Object obj) {

        if (this == obj) {
            return true;
        }

        if (!(obj instanceof GridItem)) {
            return false;
        }

        GridItem other = (GridItem) obj;

        final String thisId = clientId;
        final String otherId = other.clientId;
        boolean idEquals;

        if (thisId != null) {
            idEquals = thisId.equals(otherId);

        } else {
            idEquals = otherId == null;
        }

        return idEquals;
    }

    @Override
    public int hashCode() {
        // Matches equals: a null id hashes to 0 and any other id to its string hash.
        return clientId != null ? clientId.hashCode() : 0;
    }
}
