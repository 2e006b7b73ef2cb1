/*
 * Holds the grid screen's working state: edit mode, discounts and options in insertion order,
 * pages, product lists, ingredients, a selection count, and id sets for additions and removals.
 */
package com.ixtefen.android.ocha.domain.interactor.grid.model;

import com.ixtefen.android.ocha.domain.interactor.discount.model.Discount;
import com.ixtefen.android.ocha.domain.interactor.ingredient.model.IngredientStock;
import com.ixtefen.android.ocha.domain.interactor.itemattribute.model.ItemAttribute;
import com.ixtefen.android.ocha.domain.interactor.item.model.MenuItem2;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

public class GridData {
    public EditMode editMode;
    /**
     * LinkedHashMap keeps insertion order when iterated.
     */
    public LinkedHashMap<String, Discount> discounts;
    public LinkedHashMap<String, ItemAttribute> options;
    public List<GridPage> pages;
    public List<MenuItem2> products;
    public List<MenuItem2> selectedProducts;
    public List<IngredientStock> ingredients;
    public Set<String> removedIds;
    public Set<String> addedIds;

    public int selectionCount;

    private boolean dirty;

    /**
     * pages, products, selectedProducts and ingredients stay null until assigned; only the two
     * maps and two id sets start empty, and the edit mode starts at DISPLAY.
     */
    public GridData() {

        this.discounts = new LinkedHashMap<>();
        this.options = new LinkedHashMap<>();
        this.editMode = EditMode.DISPLAY;
        this.selectionCount = 0;
        this.dirty = false;
        this.removedIds = new HashSet<>();
        this.addedIds = new HashSet<>();
    }

    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }
}
