package com.ixtefen.android.ocha.presentation.view.item.modifier;

import com.ixtefen.android.ocha.domain.interactor.modifierset.sync.GetModifierSetWithIngredients;

/**
 * Sets the presenter's use-case field from the component (Dagger members-injector form).
 */
public final class ModifierIngredientPresenterInjector {
    /**
     * Writes the field directly, so ingredientUseCase must not be private.
     */
    public static void setIngredientUseCase(ModifierIngredientPresenter instance, GetModifierSetWithIngredients useCase) {
        instance.ingredientUseCase = useCase;
    }
}
