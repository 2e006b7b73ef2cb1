/*
 * Runs the modifier screen's four background operations (load a set, save, delete and load
 * ingredients) on interactors assigned through ModifierPresenterBinder, and reports back through
 * ModifierView. Each operation shows loading before execute and hides it again in both its success
 * and error callbacks. Results arrive through onNext, which casts them and forwards them to a
 * local onSuccess. destroy unsubscribes all four interactors, so every field has to be assigned
 * before the presenter is destroyed.
 */
package com.ixtefen.android.ocha.presentation.view.item.modifier;

import com.logging.core.Logger2;
import com.ixtefen.android.ocha.commonui.util.ErrorMessageMapper;
import com.ixtefen.android.ocha.domain.interactor.ingredient.model.IngredientConsumption;
import com.ixtefen.android.ocha.domain.interactor.modifierset.model.ModifierSet;
import com.ixtefen.android.ocha.domain.interactor.modifierset.sync.DeleteModifierSet;
import com.ixtefen.android.ocha.domain.interactor.modifierset.sync.GetIngredientsInteractor;
import com.ixtefen.android.ocha.domain.interactor.modifierset.sync.GetModifierInteractor;
import com.ixtefen.android.ocha.domain.interactor.modifierset.sync.SaveModSet;
import com.ixtefen.android.ocha.framework.utils.NetworkUtil;
import com.ixtefen.android.ocha.presentation.helper.UiUtils;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;
import com.ochapos.manager.th.R;

import java.util.ArrayList;
import java.util.HashMap;

public class ModifierPresenter extends BasePresenter<ModifierView> {

    @Override
    public void destroy() {
        super.destroy();
        this.deleteInteractor.unsubscribe();
        this.saveInteractor.unsubscribe();
        this.loadModifierInteractor.unsubscribe();
        this.loadIngredientsInteractor.unsubscribe();
    }

    SaveModSet saveInteractor;
    DeleteModifierSet deleteInteractor;
    GetModifierInteractor loadModifierInteractor;
    GetIngredientsInteractor loadIngredientsInteractor;

    public ModifierPresenter(ModifierView view) {
        super(view);
    }

    /**
     * A failed load closes the screen instead of showing an error; a successful one hands the set
     * to onUpdateRequired.
     */
    public void loadModifier(String modifierId) {
        ((ModifierView) this.view).showLoading(true);
        this.loadModifierInteractor.setModifierSetId(modifierId);
        this.loadModifierInteractor.execute(new rx.Subscriber() {

            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                ((ModifierView) view).showLoading(false);
                ((ModifierView) view).close();
            }

            @Override
            public void onNext(Object o) {
                onSuccess((ModifierSet) o);
            }

            public void onSuccess(ModifierSet modifierSet) {
                ((ModifierView) view).showLoading(false);
                ((ModifierView) view).onUpdateRequired(modifierSet);
            }
        }, true);
    }

    /**
     * Validation runs before any work starts. min must be 0 or more. A nonzero max must be at
     * least min, and a max of 0 skips that check, so min 3 with max 0 passes. When multiple
     * quantities are not allowed, min may not exceed the number of enabled options, so min 3 with
     * 2 enabled options is rejected.
     */
    public void saveModifier(ModifierSet modifierSet) {
        if (!NetworkUtil.isConnected()) {
            UiUtils.showToast(R.string.oc_error_network);
            return;
        }
        if (modifierSet.minQuantity < 0) {
            UiUtils.showToast(R.string.oc_modifier_min_quantity_invalid);
            return;
        }
        if (modifierSet.maxQuantity != 0 && modifierSet.minQuantity > modifierSet.maxQuantity) {
            UiUtils.showToast(R.string.oc_modifier_min_max_invalid);
            return;
        }
        if (!modifierSet.allowMultipleQuantity && modifierSet.options != null && modifierSet.minQuantity > modifierSet.countEnabledOptions()) {
            UiUtils.showToast(R.string.oc_modifier_min_larger_than_opts);
            return;
        }
        ((ModifierView) this.view).showLoading(true);
        this.saveInteractor.setModSet(modifierSet);
        this.saveInteractor.execute(new rx.Subscriber() {

            public void onCompleted() {
            }

            // On error the screen stays open, and the toast text comes from ErrorMessageMapper.
            @Override
            public void onError(Throwable e) {
                ((ModifierView) view).showLoading(false);
                Logger2.logException(e);
                UiUtils.showToast((CharSequence) ErrorMessageMapper.getErrorMessage(e));
            }

            @Override
            public void onNext(Object o) {
                onSuccess((ModifierSet) o);
            }

            public void onSuccess(ModifierSet modifierSet) {
                ((ModifierView) view).showLoading(false);
                ((ModifierView) view).close();
            }
        });
    }

    /**
     * The disabled flag is set on the caller's object before the request, so it stays false even
     * if the deletion fails.
     */
    public void deleteModifier(ModifierSet modifierSet) {
        modifierSet.enabled = false;
        ((ModifierView) this.view).showLoading(true);
        this.deleteInteractor.setModifierSet(modifierSet);
        this.deleteInteractor.execute(new rx.Subscriber() {

            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                Logger2.logException(e);
                UiUtils.showToast((CharSequence) ErrorMessageMapper.getErrorMessage(e));
                ((ModifierView) view).showLoading(false);
            }

            @Override
            public void onNext(Object o) {
                onSuccess((ModifierSet) o);
            }

            public void onSuccess(ModifierSet modifierSet) {
                ((ModifierView) view).showLoading(false);
                ((ModifierView) view).close();
            }
        });
    }

    /**
     * Asks for both options and ingredients of the set. An error is reported as a null map, which
     * ModifierEditActivity.showIngredients treats as a database error.
     */
    public void loadIngredients(String modifierId) {
        ((ModifierView) this.view).showLoading(true);
        this.loadIngredientsInteractor.setModifierSetId(modifierId);
        this.loadIngredientsInteractor.setIncludeOptions(true);
        this.loadIngredientsInteractor.setIncludeIngredients(true);
        this.loadIngredientsInteractor.execute(new rx.Subscriber() {

            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                ((ModifierView) view).showLoading(false);
                ((ModifierView) view).showIngredients((HashMap) null);
            }

            @Override
            public void onNext(Object o) {
                onSuccess((HashMap) o);
            }

            public void onSuccess(HashMap<String, ArrayList<IngredientConsumption>> map) {
                ((ModifierView) view).showLoading(false);
                ((ModifierView) view).showIngredients(map);
            }
        }, true);
    }
}
