/*
 * Drives the item edit screen: it loads the item, its variants, its ingredients, the printers and
 * the inventory setting through injected interactors, and it saves the item, reporting each result
 * to the ItemView. Each call subscribes an rx Subscriber whose onNext casts the emitted Object to
 * the expected type and forwards it. The item, variant, ingredient and save calls turn the loading
 * indicator on at entry and off on success or error; the settings and printer loads leave it
 * alone. bindItem stores currentItem and currentCategory, which saveItem then reads, and destroy
 * unsubscribes every interactor.
 */
package com.ixtefen.android.ocha.presentation.view.item;

import com.ixtefen.android.ocha.commonui.util.ErrorMessageMapper;
import com.ixtefen.android.ocha.domain.interactor.category.model.CategoryModel;
import com.ixtefen.android.ocha.domain.interactor.category.usecase.CategoryListLoader;
import com.ixtefen.android.ocha.domain.interactor.enumdata.ItemStockType;
import com.ixtefen.android.ocha.domain.interactor.enumdata.ShopSettingField;
import com.ixtefen.android.ocha.domain.interactor.ingredient.model.ItemIngredient;
import com.ixtefen.android.ocha.domain.interactor.ingredient.usecase.GetItemIngredients;
import com.ixtefen.android.ocha.domain.interactor.item.model.MenuItem2;
import com.ixtefen.android.ocha.domain.interactor.item.usecase.ItemDetailUseCase;
import com.ixtefen.android.ocha.domain.interactor.item.usecase.ItemGridAddUseCase;
import com.ixtefen.android.ocha.domain.interactor.modifierset.sync.GetItemModifierSets;
import com.ixtefen.android.ocha.domain.interactor.printing.model.Printer;
import com.ixtefen.android.ocha.domain.interactor.printing.usecase.GetPrintersInteractor;
import com.ixtefen.android.ocha.domain.interactor.shopsetting.ShopSettings;
import com.ixtefen.android.ocha.domain.interactor.shopsettings.LoadConfigWithNotifyTask;
import com.ixtefen.android.ocha.framework.utils.NetworkUtil;
import com.ixtefen.android.ocha.presentation.helper.UiUtils;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;
import com.logging.core.Logger2;
import com.ochapos.manager.th.R;

import java.util.List;

public class ItemPresenter extends BasePresenter<ItemView> {

    ItemDetailUseCase itemInteractor;
    GetItemModifierSets variantInteractor;
    ItemGridAddUseCase saveItemInteractor;
    CategoryListLoader categoryListInteractor;
    GetItemIngredients ingredientInteractor;
    LoadConfigWithNotifyTask shopSettingInteractor;
    GetPrintersInteractor printerInteractor;

    public ItemPresenter(ItemView view) {
        super(view);
    }

    private MenuItem2 currentItem;
    private CategoryModel currentCategory;

    /**
     * Inventory counts as enabled only when the INVENTORY_ENABLED misc value is exactly the string
     * "1". A null settings object or an error leaves the view unchanged.
     */
    public void loadInventorySetting() {
        shopSettingInteractor.execute(new rx.Subscriber() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(Object value) {
                onSettingsLoaded((ShopSettings) value);
            }

            public void onSettingsLoaded(ShopSettings settings) {
                if (settings != null) {
                    view.setInventoryEnabled("1".equals(settings.getMiscSettingValue(ShopSettingField.INVENTORY_ENABLED)));
                }
            }
        });
    }

    public void loadPrinters() {
        printerInteractor.execute(new rx.Subscriber() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Logger2.log(e);
            }

            @Override
            public void onNext(Object o) {
                onPrintersLoaded((List<Printer>) o);
            }

            public void onPrintersLoaded(List<Printer> printers) {
                view.showPrinters(printers);
            }
        }, true);
    }


    /**
     * Requests the item with its modifiers. For an item whose stockType equals the
     * ITEM_TRACK_STOCK id, the loading indicator stays on and loadIngredients clears it. For any
     * other item, including null, it is cleared here, and showData is called even with a null
     * item.
     */
    public void loadItem(final String itemId) {
        view.setLoading(true);

        itemInteractor.setIncludeModifiers(true);
        itemInteractor.execute(itemId, new rx.Subscriber() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Logger2.log(e);
                view.setLoading(false);
            }

            @Override
            public void onNext(Object o) {
                onItemLoaded((MenuItem2) o);
            }

            public void onItemLoaded(MenuItem2 item) {
                view.showData(item);
                if (item != null && item.stockType == ItemStockType.ITEM_TRACK_STOCK.id) {
                    loadIngredients(itemId);
                } else {
                    view.setLoading(false);
                }
            }
        });
    }

    public void loadItemVariant(String itemCid) {
        view.setLoading(true);

        variantInteractor.setItemCid(itemCid);
        variantInteractor.execute(new rx.Subscriber() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Logger2.log(e);
                view.setLoading(false);
            }

            @Override
            public void onNext(Object o) {
                onVariantLoaded((com.ixtefen.android.ocha.domain.interactor.modifierset.sync.ModifierSummary) o);
            }

            public void onVariantLoaded(com.ixtefen.android.ocha.domain.interactor.modifierset.sync.ModifierSummary modifierSets) {
                view.showVariant(modifierSets);
                view.setLoading(false);
            }
        });
    }

    /**
     * Clears the loading indicator on both success and error, which loadItem relies on when it
     * chains here.
     */
    public void loadIngredients(String itemCid) {
        ingredientInteractor.setItemCid(itemCid);
        ingredientInteractor.execute(new rx.Subscriber() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Logger2.log(e);
                view.setLoading(false);
            }

            @Override
            public void onNext(Object o) {
                onIngredientsLoaded((List<? extends com.ixtefen.android.ocha.domain.interactor.ingredient.model.ItemIngredient>) o);
            }

            public void onIngredientsLoaded(List<? extends ItemIngredient> list) {
                view.showIngredients(list);
                view.setLoading(false);
            }
        });
    }

    /**
     * Updates the item and saves it, and returns at once if the view is finishing. With no
     * category it saves straight away. Otherwise it first runs the category list load for that
     * category; once a list arrives it sets the item's categoryId to the category's clientId,
     * shows the category and saves. The list contents are not read. forceEnable is passed through
     * to the save interactor.
     */
    public void bindItem(MenuItem2 item, CategoryModel category, final boolean forceEnable) {
        if (view.isViewFinishing()) {
            return;
        }

        view.setLoading(true);
        currentItem = item;
        currentCategory = category;
        if (currentCategory == null) {
            saveItem(forceEnable);
            return;
        }

        categoryListInteractor.setCategory(currentCategory);
        categoryListInteractor.execute(new rx.Subscriber() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Logger2.log(e);
                // A category failure shows an error dialog and stops there, so the item is not
                // saved.
                UiUtils.showErrorDialog(view.getViewContext(), ErrorMessageMapper.getErrorMessage(e));
                view.setLoading(false);
            }

            @Override
            public void onNext(Object o) {
                onCategoriesLoaded((List<CategoryModel>) o);
            }

            public void onCategoriesLoaded(List<CategoryModel> categories) {
                currentItem.categoryId = currentCategory.clientId;
                view.showCategory(currentCategory);
                saveItem(forceEnable);
            }
        });
    }

    /**
     * Shows a network error dialog and stops before any request when the device is offline. On
     * success the view gets the saved item's clientId for its title.
     */
    private void saveItem(boolean forceEnable) {
        if (!NetworkUtil.isConnected()) {
            UiUtils.showDialog(view.getViewContext(), com.ochapos.manager.th.R.string.oc_error_network);
            view.setLoading(false);
            return;
        }
        saveItemInteractor.setForceEnable(forceEnable);
        saveItemInteractor.execute(currentItem, new rx.Subscriber() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Logger2.log(e);

                UiUtils.showErrorDialog(view.getViewContext(), ErrorMessageMapper.getErrorMessage(e));
                view.setLoading(false);
            }

            @Override
            public void onNext(Object o) {
                onItemSaved((MenuItem2) o);
            }

            public void onItemSaved(MenuItem2 item) {
                view.setLoading(false);
                view.showTitle(item.clientId);
            }
        });
    }


    /**
     * All seven interactors must have been injected, since each is dereferenced here.
     */
    @Override
    public void destroy() {
        super.destroy();
        itemInteractor.unsubscribe();
        saveItemInteractor.unsubscribe();
        categoryListInteractor.unsubscribe();
        ingredientInteractor.unsubscribe();
        shopSettingInteractor.unsubscribe();
        printerInteractor.unsubscribe();
        variantInteractor.unsubscribe();
    }

}
