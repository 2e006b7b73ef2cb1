/*
 * Drives LibraryListView from four injected interactors. It loads all categories, runs an item
 * search and reads the inventory setting, passing each result to a view callback through Rx
 * subscribers. Search keeps a flag so the grid interactor is subscribed once per search session,
 * until stopSearch unsubscribes it. destroy unsubscribes all four interactors.
 */
package com.ixtefen.android.ocha.presentation.view.library;

import com.ixtefen.android.ocha.domain.interactor.cart.task.AddItemWithStockCheckTask;
import com.ixtefen.android.ocha.domain.interactor.category.model.CategoryModel;
import com.ixtefen.android.ocha.domain.interactor.category.usecase.CategoryByIdLoader;
import com.ixtefen.android.ocha.domain.interactor.enumdata.ShopSettingField;
import com.ixtefen.android.ocha.domain.interactor.grid.GridMixedSearch;
import com.ixtefen.android.ocha.domain.interactor.grid.model.GridItem;
import com.ixtefen.android.ocha.domain.interactor.shopsetting.ShopSettings;
import com.ixtefen.android.ocha.domain.interactor.shopsettings.LoadConfigWithNotifyTask;
import com.ixtefen.android.ocha.domain.util.AppLogger;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;
import com.logging.core.Logger2;

import java.util.List;

import rx.Subscriber;

public class LibraryPresenter2 extends BasePresenter<LibraryListView> {

    /**
     * Package-private so that LibraryPresenterInjector2 can assign it; null until then.
     */
    CategoryByIdLoader categoriesInteractor;
    AddItemWithStockCheckTask cartInteractor;
    GridMixedSearch gridInteractor;
    LoadConfigWithNotifyTask shopSettingInteractor;

    /**
     * True from the first search call until stopSearch.
     */
    private boolean isSearching = false;

    public LibraryPresenter2(LibraryListView view) {
        super(view);
    }

    public void loadCategories() {
        // Load errors are only logged; the view receives categories only through onNext.
        categoriesInteractor.setFetchAll(true, new Subscriber<List<CategoryModel>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable throwable) {
                Logger2.log(throwable);
            }

            @Override
            public void onNext(List<CategoryModel> categoryModels) {
                showCategories(categoryModels);
            }
        });
    }

    private void showCategories(List<CategoryModel> categoryModels) {
        view.onDataLoaded(categoryModels);
    }

    @Override
    public void destroy() {
        super.destroy();
        categoriesInteractor.unsubscribe();
        cartInteractor.unsubscribe();
        gridInteractor.unsubscribe();
        shopSettingInteractor.unsubscribe();
    }

    public void stopSearch() {
        // Dropping the subscription and clearing the flag makes the next search subscribe again.
        gridInteractor.unsubscribe();
        isSearching = false;
    }

    public void search(String query) {
        // The first query subscribes; later ones only update the running search.
        if (isSearching) {
            gridInteractor.search(query);
        } else {
            isSearching = true;

            // Results of this subscription go to the view through showItems.
            gridInteractor.searchWithCallback(query, new Subscriber<List<GridItem>>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable throwable) {

                }

                @Override
                public void onNext(List<GridItem> items) {
                    showItems(items);
                }
            });
        }
    }

    private void showItems(List<GridItem> items) {
        AppLogger.debug("test query : %d", items.size());
        view.showItems(items);
    }

    public void loadInventoryEnabled() {
        shopSettingInteractor.execute(new Subscriber<ShopSettings>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable throwable) {
                // Errors here reach the view through showError, unlike the category load.
                view.showError(throwable);
            }

            @Override
            public void onNext(ShopSettings shopSetting) {
                updateInventoryState(shopSetting);
            }
        });
    }

    private void updateInventoryState(ShopSettings settings) {
        if (settings != null) {
            // Only the exact string "1" counts as enabled; any other value, null included, gives
            // false and is still sent to the view. With null settings nothing is sent.
            boolean inventoryEnabled = "1".equals(
                    settings.getMiscSettingValue(ShopSettingField.INVENTORY_ENABLED));
            // The flag reaches the view through setLoading, which the activity uses as the detail
            // page's selection mode.
            view.setLoading(inventoryEnabled);
        }
    }
}
