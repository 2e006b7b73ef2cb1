/*
 * Assigns the seven interactor dependencies of ItemPresenter, one static setter per
 * package-private field, so setup code can fill in a presenter created with only its view. Every
 * setter must be called before the presenter is used, because its load and save methods and
 * destroy dereference these fields without null checks. Each setter overwrites the field, so a
 * later call replaces an earlier value.
 */
package com.ixtefen.android.ocha.presentation.view.item;

import com.ixtefen.android.ocha.domain.interactor.category.usecase.CategoryListLoader;
import com.ixtefen.android.ocha.domain.interactor.ingredient.usecase.GetItemIngredients;
import com.ixtefen.android.ocha.domain.interactor.item.usecase.ItemDetailUseCase;
import com.ixtefen.android.ocha.domain.interactor.item.usecase.ItemGridAddUseCase;
import com.ixtefen.android.ocha.domain.interactor.modifierset.sync.GetItemModifierSets;
import com.ixtefen.android.ocha.domain.interactor.printing.usecase.GetPrintersInteractor;
import com.ixtefen.android.ocha.domain.interactor.shopsettings.LoadConfigWithNotifyTask;

public final class ItemPresenterInjector {
    /**
     * Supplies the interactor used by loadItem.
     */
    public static void setItemInteractor(
            ItemPresenter modelInjectedTarget,
            ItemDetailUseCase memberValue
    ) {
        modelInjectedTarget.itemInteractor = memberValue;
    }

    /**
     * Supplies the interactor used by loadItemVariant.
     */
    public static void setVariantInteractor(
            ItemPresenter modelInjectedTarget,
            GetItemModifierSets memberValue
    ) {
        modelInjectedTarget.variantInteractor = memberValue;
    }

    /**
     * Supplies the interactor used by saveItem.
     */
    public static void setSaveItemInteractor(
            ItemPresenter modelInjectedTarget,
            ItemGridAddUseCase memberValue
    ) {
        modelInjectedTarget.saveItemInteractor = memberValue;
    }

    /**
     * Supplies the interactor bindItem runs before saving into a category.
     */
    public static void setCategoryListInteractor(
            ItemPresenter modelInjectedTarget,
            CategoryListLoader memberValue
    ) {
        modelInjectedTarget.categoryListInteractor = memberValue;
    }

    /**
     * Supplies the interactor used by loadIngredients.
     */
    public static void setIngredientInteractor(
            ItemPresenter modelInjectedTarget,
            GetItemIngredients memberValue
    ) {
        modelInjectedTarget.ingredientInteractor = memberValue;
    }

    /**
     * Supplies the interactor used by loadInventorySetting.
     */
    public static void setShopSettingInteractor(
            ItemPresenter modelInjectedTarget,
            LoadConfigWithNotifyTask memberValue
    ) {
        modelInjectedTarget.shopSettingInteractor = memberValue;
    }

    /**
     * Supplies the interactor used by loadPrinters.
     */
    public static void setPrinterInteractor(
            ItemPresenter modelInjectedTarget,
            GetPrintersInteractor memberValue
    ) {
        modelInjectedTarget.printerInteractor = memberValue;
    }
}
