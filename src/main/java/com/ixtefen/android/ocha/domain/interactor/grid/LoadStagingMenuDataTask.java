/*
 * Keeps the shared grid model in step with the stored pages, products, discounts, extra-fee
 * options and ingredient stock. createObservable joins five repository streams with combineLatest,
 * and each time any of them emits, the callback updates gridModel in place. It fills in the pages,
 * merges the products, detects discounts and options that are no longer present and stores the new
 * ones, then disables the cells pointing at disabled products or removed entries. It then posts
 * two grid events on the bus and returns the same gridModel object, so every emission refers to
 * one mutated model.
 */
package com.ixtefen.android.ocha.domain.interactor.grid;

import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.communication.event.GridItemEvent;
import com.ixtefen.android.ocha.domain.communication.event.GridItemListEvent;
import com.ixtefen.android.ocha.domain.executor.BatchExecutor;
import com.ixtefen.android.ocha.domain.executor.PostExecutionThread;
import com.ixtefen.android.ocha.domain.interactor.discount.model.Discount;
import com.ixtefen.android.ocha.domain.interactor.discount.repository.DiscountRepository;
import com.ixtefen.android.ocha.domain.interactor.enumdata.GridLayoutObjectType;
import com.ixtefen.android.ocha.domain.interactor.itemattribute.model.ItemAttribute;
import com.ixtefen.android.ocha.domain.interactor.itemattribute.store.ExtraFeeDataStore;
import com.ixtefen.android.ocha.domain.interactor.grid.model.GridCell;
import com.ixtefen.android.ocha.domain.interactor.grid.model.GridData;
import com.ixtefen.android.ocha.domain.interactor.grid.model.GridLayoutObject;
import com.ixtefen.android.ocha.domain.interactor.grid.model.GridPage;
import com.ixtefen.android.ocha.domain.interactor.grid.model.GridSummary;
import com.ixtefen.android.ocha.domain.interactor.grid.repository.GridRepository;
import com.ixtefen.android.ocha.domain.interactor.ingredient.model.IngredientStock;
import com.ixtefen.android.ocha.domain.interactor.ingredient.data.IngredientDataStore;
import com.ixtefen.android.ocha.domain.interactor.item.model.MenuItem2;
import com.ixtefen.android.ocha.domain.interactor.item.repository.ItemRepository;
import com.ixtefen.android.ocha.domain.util.AppLogger;
import com.ixtefen.android.ocha.domain.util.CollectionUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;
import rx.functions.Func5;

/**
 * gridModel and getEventBus come from GridActionBase, so this task mutates the model object it was
 * constructed with.
 */
public class LoadStagingMenuDataTask
        extends GridActionBase<GridData> {

    private ItemRepository menuRepository;
    private DiscountRepository discountRepository;
    private ExtraFeeDataStore extraFeeRepository;
    private final IngredientDataStore ingredientRepository;
    private GridRepository gridRepository;


    public LoadStagingMenuDataTask(GridData model,
                                   EventBus eventBus,
                                   GridRepository gridRepository,
                                   ItemRepository menuRepository,
                                   IngredientDataStore ingredientRepository,
                                   DiscountRepository discountRepository,
                                   ExtraFeeDataStore extraFeeRepository,
                                   BatchExecutor subscribeScheduler,
                                   PostExecutionThread observeScheduler) {
        super(model, eventBus, subscribeScheduler, observeScheduler);
        this.gridRepository = gridRepository;
        this.menuRepository = menuRepository;
        this.discountRepository = discountRepository;
        this.ingredientRepository = ingredientRepository;
        this.extraFeeRepository = extraFeeRepository;
    }


    @Override
    protected Observable<GridData> createObservable() {
        // combineLatest waits until all five sources have emitted once. After that, any single
        // emission reruns the whole update using the latest values of the other four.
        return Observable.combineLatest(loadGridItems(),
                menuRepository.getAllItems(), discountRepository.getDiscounts(),
                extraFeeRepository.getExtraFees(), ingredientRepository.getIngredientStocks(),
                new Func5<List<GridPage>, List<MenuItem2>, List<Discount>, List<ItemAttribute>, List<IngredientStock>, GridData>() {
                    @Override
                    public GridData call(List<GridPage> items, List<MenuItem2> items2, List<Discount> items3, List<ItemAttribute> items4, List<IngredientStock> items5) {
                        AppLogger.log("[task] LoadStagingMenuDataTask: new data arrived");

                        gridModel.ingredients = items5;
                        gridModel.pages = items;
                        // Products are merged into the existing list rather than replaced, which
                        // keeps earlier products whose clientId is absent from this emission.
                        mergeMenuItems(items2);

                        List<Discount> oldDiscountNeedDestroy = new ArrayList<>();
                        // The old-versus-new comparison has to happen before saveDiscounts,
                        // because that call clears gridModel.discounts and the removed entries
                        // could no longer be found. If two new discounts share a clientId, the
                        // later one wins.
                        if (null != items3 && !items3.isEmpty()) {
                            HashMap<String, Discount> discountMap = new HashMap<>();
                            for (Discount discount : items3) {
                                discountMap.put(discount.clientId, discount);
                            }

                            for (Discount oldDiscount : gridModel.discounts.values()) {
                                Discount newDiscount = discountMap.get(oldDiscount.clientId);
                                if (newDiscount == null) {
                                    oldDiscountNeedDestroy.add(oldDiscount);
                                }
                            }

                        } else {
                            // No new discount available. Destroy all old discounts
                            if (!gridModel.discounts.isEmpty()) {
                                oldDiscountNeedDestroy.addAll(gridModel.discounts.values());
                            }
                        }
                        saveDiscounts(items3);

                        List<ItemAttribute> oldOptionNeedDestroy = new ArrayList<>();
                        // Same rule as for discounts: removed options are found before
                        // saveExtraFees clears the option map.
                        if (null != items4 && !items4.isEmpty()) {
                            HashMap<String, ItemAttribute> optionMap = new HashMap<>();
                            for (ItemAttribute option : items4) {
                                optionMap.put(option.clientId, option);
                            }
                            for (ItemAttribute oldOption : gridModel.options.values()) {
                                ItemAttribute newOption = optionMap.get(oldOption.clientId);
                                if (newOption == null) {
                                    oldOptionNeedDestroy.add(oldOption);
                                }
                            }
                        } else {
                            // No new option available. Destroy all old options
                            if (!gridModel.options.isEmpty()) {
                                oldOptionNeedDestroy.addAll(gridModel.options.values());
                            }
                        }
                        saveExtraFees(items4);

                        // Disable cells of disabled products
                        List<MenuItem2> disableItems = null;
                        // disableItems ends up holding the products whose enabled flag is false.
                        // It stays null when items2 is null, and the block below is then skipped.
                        if (items2 != null) {
                            disableItems = new ArrayList<>(CollectionUtils.filterOut(items2, new CollectionUtils.Matcher<MenuItem2>() {
                                @Override
                                public boolean matches(MenuItem2 item) {
                                    return item.enabled;
                                }
                            }));

                        }

                        if (null != disableItems && !disableItems.isEmpty()) {
                            for (MenuItem2 product : disableItems) {
                                // The type id limits the lookup to product cells, so a discount or
                                // option sharing the same clientId is left alone.
                                List<GridCell> cellsForProduct = GridUtils.collectMatchingItems(
                                        gridModel,
                                        product.clientId,
                                        GridLayoutObjectType.GRID_ITEM.id);

                                if (cellsForProduct != null) {
                                    for (GridCell oldCell : cellsForProduct) {
                                        oldCell.enabled = false;
                                    }
                                }
                            }
                        }

                        // Disable cells of removed discounts
                        if (!oldDiscountNeedDestroy.isEmpty()) {
                            for (Discount discount : oldDiscountNeedDestroy) {
                                // Only discounts missing from the new list reach this loop. Their
                                // cells are disabled, not removed, so the layout keeps its
                                // positions.
                                List<GridCell> cellsForProduct = GridUtils.collectMatchingItems(
                                        gridModel,
                                        discount.clientId,
                                        GridLayoutObjectType.GRID_DISCOUNT.id);

                                if (cellsForProduct != null) {
                                    for (GridCell oldCell : cellsForProduct) {
                                        oldCell.enabled = false;
                                    }
                                }
                            }
                        }

                        // Disable cells of removed options
                        if (!oldOptionNeedDestroy.isEmpty()) {
                            for (ItemAttribute option : oldOptionNeedDestroy) {
                                // GRID_EXTRA_FEE selects option cells, matched by the removed
                                // option's clientId.
                                List<GridCell> cellsForProduct = GridUtils.collectMatchingItems(
                                        gridModel,
                                        option.clientId,
                                        GridLayoutObjectType.GRID_EXTRA_FEE.id);

                                if (cellsForProduct != null) {
                                    for (GridCell oldCell : cellsForProduct) {
                                        oldCell.enabled = false;
                                    }
                                }
                            }
                        }
                        // Both events are posted after every cell change so that listeners see the
                        // disabled cells. The grid summary goes first, then the display list.
                        publishGridData();
                        publishGridLayout2();
                        return gridModel;
                    }
                });
    }

    /**
     * Every page list from the repository is normalised by fillMissingPages before it reaches the
     * combined update.
     */
    private Observable<List<GridPage>> loadGridItems() {
        return gridRepository.getPages().map(new Func1<List<GridPage>, List<GridPage>>() {
            @Override
            public List<GridPage> call(List<GridPage> data) {
                return fillMissingPages(data);
            }

            // Keeps the active pages and adds an inactive placeholder for every missing sequence below 25
            public List<GridPage> fillMissingPages(List<GridPage> original) {
                // Only pages that are both enabled and active are kept. Their display indexes
                // continue from the count of kept pages.
                List<GridPage> ret = new ArrayList<>();
                final HashSet<Integer> pageExisting = new HashSet<>();
                int validIndex = 0;
                for (GridPage original_page : original) {
                    if (original_page.enabled && original_page.isActive) {
                        ret.add(original_page);
                        pageExisting.add(original_page.sequence);
                        validIndex++;
                    }
                }
                // For example, with kept pages at sequences 0 and 3, placeholders are added for 1,
                // 2 and 4 through 24 with display indexes 2, 3, 4 and so on, for 25 pages in
                // total. A kept page whose sequence is 25 or higher adds to the total without
                // filling any slot.
                for (int i = 0; i < 25; ++i) {
                    if (!pageExisting.contains(i)) {
                        GridPage page = new GridPage();
                        page.updateSequence(i);
                        page.displayIndex = validIndex++;
                        page.isActive = false;
                        ret.add(page);
                    }
                }

                return ret;
            }
        });
    }

    private void saveDiscounts(List<Discount> items3) {
        // The map is cleared first, so a null or empty list leaves gridModel with no discounts.
        gridModel.discounts.clear();
        if (null != items3 && !items3.isEmpty()) {
            for (Discount discount : items3) {
                gridModel.discounts.put(discount.clientId, discount);
            }
        }
    }

    private void saveExtraFees(List<ItemAttribute> options) {
        // Replaces the whole option map. A null or empty list clears it, and a duplicate clientId
        // keeps the last entry.
        gridModel.options.clear();
        if (null != options && !options.isEmpty()) {
            for (ItemAttribute option : options) {
                gridModel.options.put(option.clientId, option);
            }
        }
    }

    private void mergeMenuItems(List<MenuItem2> items2) {
        // With no existing products, the new list is taken as it is, null or disabled entries
        // included, and the enabled filter below is skipped.
        if (gridModel.products == null || gridModel.products.isEmpty()) {
            gridModel.products = items2;
        } else {
            HashMap<String, MenuItem2> mainMap = new HashMap<>();
            for (MenuItem2 product : gridModel.products) {
                mainMap.put(product.clientId, product);
            }
            if (null != items2) {
                for (MenuItem2 product : items2) {
                    // A new product replaces the old one with the same clientId, while old
                    // products missing from items2 are kept.
                    mainMap.put(product.clientId, product);
                }
            }
            // Disabled products are dropped here. Because the values come from a HashMap, the list
            // order follows the map, not the repository's order.
            gridModel.products = new ArrayList<>(CollectionUtils.filterOut(mainMap.values(), new CollectionUtils.Matcher<MenuItem2>() {
                @Override
                public boolean matches(MenuItem2 item) {
                    return !item.enabled;
                }
            }));
        }
    }

    private void publishGridData() {
        // The summary is built from the model after the pages, products and cells have all been
        // updated.
        GridSummary gridLayout = GridUtils.buildGridLayout(gridModel);
        getEventBus().post(new GridItemEvent(gridLayout));
    }

    private void publishGridLayout2() {
        List<GridLayoutObject> gridLayout = GridUtils.getDisplayItems(gridModel);
        getEventBus().post(new GridItemListEvent(gridLayout));
    }

}
