/*
 * Static setters that assign the four interactors to a ModifierPresenter's package-visible fields.
 * Every presenter operation, including destroy, uses these fields, so all four must be set before
 * the presenter is used.
 */
package com.ixtefen.android.ocha.presentation.view.item.modifier;

import com.ixtefen.android.ocha.domain.interactor.modifierset.sync.DeleteModifierSet;
import com.ixtefen.android.ocha.domain.interactor.modifierset.sync.GetIngredientsInteractor;
import com.ixtefen.android.ocha.domain.interactor.modifierset.sync.GetModifierInteractor;
import com.ixtefen.android.ocha.domain.interactor.modifierset.sync.SaveModSet;

public final class ModifierPresenterBinder {

    public static void setLoadIngredientsInteractor(
            ModifierPresenter instance,
            GetIngredientsInteractor getIngredientsInteractor) {
        instance.loadIngredientsInteractor = getIngredientsInteractor;
    }

    public static void setLoadModifierInteractor(
            ModifierPresenter instance,
            GetModifierInteractor getModifierInteractor) {
        instance.loadModifierInteractor = getModifierInteractor;
    }

    public static void setDeleteInteractor(
            ModifierPresenter instance,
            DeleteModifierSet deleteModifierSet) {
        instance.deleteInteractor = deleteModifierSet;
    }

    public static void setSaveInteractor(
            ModifierPresenter instance,
            SaveModSet saveModSet) {
        instance.saveInteractor = saveModSet;
    }
}
