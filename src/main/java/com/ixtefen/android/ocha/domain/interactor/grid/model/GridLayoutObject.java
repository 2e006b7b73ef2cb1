/*
 * Plain display model for one grid position, carrying id, type, enabled and selected flags, name,
 * price, quantity and fields for a product, discount or option; it has no behavior.
 */
package com.ixtefen.android.ocha.domain.interactor.grid.model;

import com.ixtefen.android.ocha.domain.interactor.discount.model.Discount;
import com.ixtefen.android.ocha.domain.interactor.enumdata.GridLayoutObjectType;
import com.ixtefen.android.ocha.domain.interactor.itemattribute.model.ItemAttribute;
import com.ixtefen.android.ocha.domain.interactor.item.model.MenuItem2;

import java.math.BigDecimal;

public class GridLayoutObject {

    public int position = 0;
    public String clientId;
    public boolean enabled;
    public boolean selected = false;
    public GridLayoutObjectType type;
    public MenuItem2 product;
    public Discount discount;
    public ItemAttribute option;
    public String name;
    public BigDecimal price;
    public int quantity;
}
