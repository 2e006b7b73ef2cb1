package com.ixtefen.android.ocha.domain.interactor.ingredient.usecase;

/**
 * Whether any ingredient is disabled and whether any is low on stock.
 */
public class IngredientUsage {
    public boolean hasDisabledIngredient;
    /**
     * Set only for enabled ingredients; disabled ones count toward the other flag alone.
     */
    public boolean hasLowStockIngredient;
}
