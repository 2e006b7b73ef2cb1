package com.ixtefen.android.ocha.presentation.view.item.modifier;

import com.ixtefen.android.ocha.domain.interactor.modifierset.sync.GetEnabledModifierSets;

/**
 * Sets the presenter's use-case field from the component (Dagger members-injector form).
 */
public final class ModifierOptionPresenterInjector {
    /**
     * Writes the field directly, so useCase must not be private.
     */
    public static void setUseCase(ModifierOptionPresenter instance, GetEnabledModifierSets useCase) {
        instance.useCase = useCase;
    }
}
