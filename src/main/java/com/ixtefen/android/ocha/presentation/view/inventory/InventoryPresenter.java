/*
 * Presenter for the inventory hub that runs two asynchronous use cases and reports their results
 * to InventoryView. loadInventoryEnabled reads shop settings and turns the inventory flag into a
 * showInventoryContent call. When that call receives true, the view calls loadIngredientUsage,
 * whose result toggles the disabled and low-stock tabs. Both use cases are set from outside
 * through InventoryPresenterInjector and are unsubscribed in destroy.
 */
package com.ixtefen.android.ocha.presentation.view.inventory;

import com.ixtefen.android.ocha.domain.interactor.enumdata.ShopSettingField;
import com.ixtefen.android.ocha.domain.interactor.ingredient.usecase.IngredientUsage;
import com.ixtefen.android.ocha.domain.interactor.ingredient.usecase.IngredientUsageUseCase;
import com.ixtefen.android.ocha.domain.interactor.shopsetting.ShopSettings;
import com.ixtefen.android.ocha.domain.interactor.shopsettings.LoadConfigWithNotifyTask;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;

public class InventoryPresenter extends BasePresenter<InventoryView> {
    /**
     * Set through InventoryPresenterInjector; both fields are dereferenced without a null check,
     * so they must be injected before any load or destroy.
     */
    LoadConfigWithNotifyTask inventoryEnabledUseCase;
    IngredientUsageUseCase ingredientUsageUseCase;

    public InventoryPresenter(InventoryView view) {
        super(view);
    }

    public void loadInventoryEnabled() {
        // The flag is set just before each execute, so this run does not depend on any earlier
        // setting.
        inventoryEnabledUseCase.setNotifyOnLoad(false);
        inventoryEnabledUseCase.execute(new rx.Subscriber<ShopSettings>() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(ShopSettings shopSettings) {
                onShopSettingLoaded(shopSettings);
            }
        });
    }

    public void loadIngredientUsage() {
        ingredientUsageUseCase.execute(new rx.Subscriber<IngredientUsage>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(IngredientUsage usage) {
                onIngredientUsageLoaded(usage);
            }
        });
    }

    public void onShopSettingLoaded(ShopSettings settings) {
        // Defaults to disabled. A null settings object, or any value other than exactly "1" (for
        // example "0", "true" or a missing value), hides the inventory content.
        boolean isInventoryEnable = false;
        if (settings != null) {
            String inventoryEnabledValue = settings.getMiscSettingValue(ShopSettingField.INVENTORY_ENABLED);
            isInventoryEnable = "1".equals(inventoryEnabledValue);
        }
        view.showInventoryContent(isInventoryEnable);
    }

    private void onIngredientUsageLoaded(IngredientUsage usage) {
        // Both flags come straight from the usage result, and a false value hides the matching tab
        // again.
        view.setDisableTabVisible(usage.hasDisabledIngredient);
        view.setLowStockVisible(usage.hasLowStockIngredient);
    }


    @Override
    public void destroy() {
        super.destroy();
        // Unsubscribing after super.destroy stops pending results from being delivered to the view
        // once the screen is gone.
        inventoryEnabledUseCase.unsubscribe();
        ingredientUsageUseCase.unsubscribe();
    }

}
