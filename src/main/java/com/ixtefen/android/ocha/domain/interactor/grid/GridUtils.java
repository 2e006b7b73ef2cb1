/*
 * Static helpers that read and change GridData. buildGridLayout summarises the active pages in
 * display order. collectPageItems resolves each enabled cell on the selected page against the
 * model's products, discounts and extra fees to build GridLayoutObjects, and it also marks each
 * product's stock state. The remaining helpers find the active page, a free slot on it, or the
 * cells holding a given item. collectMatchingItems has a side effect: it can deactivate pages.
 */
package com.ixtefen.android.ocha.domain.interactor.grid;

import com.ixtefen.android.ocha.domain.interactor.discount.model.Discount;
import com.ixtefen.android.ocha.domain.interactor.enumdata.GridLayoutObjectType;
import com.ixtefen.android.ocha.domain.interactor.grid.model.EditMode;
import com.ixtefen.android.ocha.domain.interactor.grid.model.GridCell;
import com.ixtefen.android.ocha.domain.interactor.grid.model.GridData;
import com.ixtefen.android.ocha.domain.interactor.grid.model.GridLayoutObject;
import com.ixtefen.android.ocha.domain.interactor.grid.model.GridPage;
import com.ixtefen.android.ocha.domain.interactor.grid.model.GridSummary;
import com.ixtefen.android.ocha.domain.interactor.grid.model.PageSummary;
import com.ixtefen.android.ocha.domain.interactor.ingredient.StockStatus;
import com.ixtefen.android.ocha.domain.interactor.ingredient.StockStatusKt;
import com.ixtefen.android.ocha.domain.interactor.ingredient.model.IngredientStock;
import com.ixtefen.android.ocha.domain.interactor.itemattribute.model.ItemAttribute;
import com.ixtefen.android.ocha.domain.interactor.item.model.MenuItem2;
import com.ixtefen.android.ocha.domain.util.StringUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class GridUtils {

    /**
     * Returns null when the model is null or has no pages. Otherwise it returns one summary per
     * active page, sorted by displayIndex.
     */
    public static GridSummary buildGridLayout(final GridData model) {

        if (model != null && model.pages != null && !model.pages.isEmpty()) {

            GridSummary gridSummary = new GridSummary();
            // The total count comes from selectionCount, the same field that picks the active
            // page.
            gridSummary.totalCount = model.selectionCount;
            gridSummary.pageSummaries = new ArrayList<>();

            for (GridPage page : model.pages) {
                if (page.isActive) {
                    PageSummary pageSummary = new PageSummary(page);
                    gridSummary.pageSummaries.add(pageSummary);
                }
            }

            Collections.sort(gridSummary.pageSummaries, new Comparator<PageSummary>() {
                @Override
                public int compare(PageSummary g1, PageSummary g2) {
                    // Sorts in ascending order. Active pages with display indexes 2 and 0 end up
                    // in the order 0, 2.
                    return g1.displayIndex - g2.displayIndex;
                }
            });

            // always expose at least one page
            if (gridSummary.pageSummaries.isEmpty()) {
                PageSummary pageSummary = new PageSummary();
                pageSummary.displayIndex = 0;
                pageSummary.iconType = 0;
                gridSummary.pageSummaries.add(pageSummary);
            }

            return gridSummary;
        } else
            return null;

    }

    public static List<GridLayoutObject> getDisplayItems(GridData model) {

        return collectPageItems(model, model.removedIds, model.addedIds, model.selectionCount);
    }

    /**
     * Builds the list for the first page whose displayIndex equals pageIndex and whose content is
     * non-null. It returns null when no page matches. Disabled cells are skipped entirely.
     */
    private static List<GridLayoutObject> collectPageItems(GridData model, Set<String> removedIds, Set<String> addedIds, final int pageIndex) {

        if (model != null && model.pages != null) {

            // Ingredient stock keyed by ingredientCid. If two entries share a key, the later one
            // wins.
            Map ingredientMap = new HashMap<>();
            if (model.ingredients != null) {
                for (IngredientStock ingredientStock : model.ingredients) {
                    ingredientMap.put(ingredientStock.ingredientCid, ingredientStock);
                }
            }

            for (GridPage page : model.pages) {
                if (page.displayIndex == pageIndex && page.pageContent != null) {

                    List<GridLayoutObject> itemList = new ArrayList<>();

                    for (GridCell cell : page.pageContent) {

                        if (!cell.enabled)
                            continue;

                        GridLayoutObject gridItem = new GridLayoutObject();
                        gridItem.enabled = true;
                        // The layout object's quantity field holds the cell's slot number.
                        gridItem.quantity = cell.sequence;

                        if (cell.itemType == GridLayoutObjectType.GRID_ITEM.id) {
                            gridItem.type = GridLayoutObjectType.GRID_ITEM;

                            // Products are searched first. selectedProducts is used only when no
                            // product matches.
                            MenuItem2 item = findItemInList(cell.itemId, model.products);

                            if (item == null)
                                item = findItemInList(cell.itemId, model.selectedProducts);

                            if (item != null) {

                                gridItem.name = item.name;
                                gridItem.product = item;

                                if (item.options != null) {
                                    // clientId carries the image path, or an empty string when
                                    // there is no path. position carries the item's colour.
                                    if (item.options.imageData != null && !StringUtils.isEmpty(item.options.imageData.path))
                                        gridItem.clientId = item.options.imageData.path;
                                    else
                                        gridItem.clientId = "";
                                    gridItem.position = item.options.color;
                                }

                                // flagged when the ingredient stock is not enough
                                StockStatus status = StockStatusKt.getStockStatus(item, ingredientMap);
                                // Any stock status other than ENOUGH marks the item as selected.
                                boolean selected = status != StockStatus.ENOUGH;
                                gridItem.selected = selected;

                            }

                        } else if (cell.itemType == GridLayoutObjectType.GRID_DISCOUNT.id) {
                            gridItem.type = GridLayoutObjectType.GRID_DISCOUNT;

                            // model.discounts must be non-null here, because its values are read
                            // directly.
                            Discount discount = findDiscountByClientId(cell.itemId, model.discounts.values());

                            if (discount != null) {
                                gridItem.name = discount.name;
                                gridItem.price = discount.value;
                                gridItem.discount = discount;

                                // A discount whose id is in removedIds is still listed, but it is
                                // shown disabled.
                                if (removedIds != null && removedIds.contains(discount.clientId)) {
                                    gridItem.enabled = false;
                                }
                            }
                        } else if (cell.itemType == GridLayoutObjectType.GRID_EXTRA_FEE.id) {
                            gridItem.type = GridLayoutObjectType.GRID_EXTRA_FEE;

                            ItemAttribute extraFee = findExtraFeeByClientId(cell.itemId, model.options.values());

                            if (extraFee != null) {
                                gridItem.name = extraFee.name;
                                gridItem.price = extraFee.value;
                                gridItem.option = extraFee;

                                // An extra fee whose id is in addedIds is likewise listed but
                                // disabled.
                                if (addedIds != null && addedIds.contains(extraFee.clientId)) {
                                    gridItem.enabled = false;
                                }
                            }
                        }

                        // Disabled cells were skipped earlier, so every cell that reaches this
                        // point is added. A cell of an unrecognised type is added with only
                        // enabled and quantity set.
                        if (cell.enabled)
                            itemList.add(gridItem);
                    }

                    return itemList;

                }
            }
        }

        return null;
    }

    /**
     * Returns the page whose displayIndex equals selectionCount, or null when there is none.
     */
    public static GridPage getActivePage(GridData model) {
        return findPageByDisplayIndex(model, model.selectionCount);
    }

    // Active pages left with no other enabled cells are deactivated unless in edit mode.
    public static List<GridCell> collectMatchingItems(GridData model, final String itemId, final int itemType) {

        List<GridCell> matchedCells = new ArrayList<>();

        if (model != null && model.pages != null) {

            for (GridPage page : model.pages) {

                if (!page.isActive)
                    continue;

                boolean hasItems = false;

                for (GridCell cell : page.pageContent) {
                    boolean match = cell.enabled;
                    if (match) {

                        // cell.itemId must be non-null. An enabled cell that does not match counts
                        // as content that keeps its page active.
                        if (cell.itemType == itemType && cell.itemId.contentEquals(itemId))
                            matchedCells.add(cell);
                        else
                            hasItems = true;
                    }

                }

                if (!hasItems && model.editMode != EditMode.EDIT)
                    page.isActive = false;
            }
        }

        return matchedCells;
    }

    // Returns the first unused slot on the active page, or -1 when none is free.
    public static int findFreeSequence(final GridData gridData) {
        // Only slots 0 to 59 are tried, and disabled cells do not occupy a slot. For example,
        // enabled sequences {0, 1, 3} return 2. The active page's content must be non-null.
        GridPage page = GridUtils.getActivePage(gridData);

        if (page != null) {
            Set<Integer> sequences = new HashSet<>();
            for (GridCell cell : page.pageContent) {
                if (cell.enabled)
                    sequences.add(cell.sequence);
            }

            for (int i = 0; i < 60; i++) {
                if (!sequences.contains(i))
                    return i;
            }
        }

        return -1;
    }

    /**
     * Returns the first page in list order with the given index, or null.
     */
    public static GridPage findPageByDisplayIndex(GridData model, int displayIndex) {
        if (model != null && model.pages != null) {
            for (GridPage page : model.pages) {
                if (page.displayIndex == displayIndex) {
                    return page;
                }
            }
        }

        return null;
    }

    /**
     * Linear scans that return the first element with an equal clientId. Each element's clientId
     * must be non-null.
     */
    private static MenuItem2 findItemInList(String clientId, List<MenuItem2> list) {
        if (list != null) {
            for (MenuItem2 item2 : list) {
                if (item2.clientId.equals(clientId))
                    return item2;
            }
        }
        return null;
    }

    private static Discount findDiscountByClientId(String clientId, Collection<Discount> list) {
        if (list != null) {
            for (Discount discount : list) {
                if (discount.clientId.equals(clientId))
                    return discount;
            }
        }

        return null;
    }

    private static ItemAttribute findExtraFeeByClientId(String clientId, Collection<ItemAttribute> list) {
        if (list != null) {
            for (ItemAttribute fee : list) {
                if (fee.clientId.equals(clientId))
                    return fee;
            }
        }

        return null;
    }
}
