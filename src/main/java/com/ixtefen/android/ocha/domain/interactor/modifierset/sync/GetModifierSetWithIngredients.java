/*
 * Builds a result for one modifier set that pairs the option bindings from
 * GetIngredientsInteractor with a page of ingredients from IngredientListInteractor. Setters
 * choose the id, the page, the enabled filter and whether options load at all, and the id must be
 * set before the observable is built. Both helper interactors are held as fields and reconfigured
 * on each run, which overwrites their own settings.
 */
package com.ixtefen.android.ocha.domain.interactor.modifierset.sync;

import com.ixtefen.android.ocha.domain.executor.BatchExecutor;
import com.ixtefen.android.ocha.domain.executor.PostExecutionThread;
import com.ixtefen.android.ocha.domain.interactor.UseCase;
import com.ixtefen.android.ocha.domain.interactor.ingredient.model.ItemIngredient;
import com.ixtefen.android.ocha.domain.interactor.ingredient.usecase.IngredientListInteractor;
import com.ixtefen.android.ocha.domain.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import rx.Observable;

public final class GetModifierSetWithIngredients extends UseCase<ModifierIngredientResult> {
    public String modSetClientId;
    private boolean enabledOnly;
    /**
     * Options load by default, and the first page is requested unless setPage says otherwise.
     */
    private boolean loadOptions = true;
    private int page = 1;
    private final IngredientListInteractor loadIngredientsTask;
    private final GetIngredientsInteractor optionBindingTask;

    public final String getModSetClientId() {
        String modSetClientId = this.modSetClientId;
        if (modSetClientId != null) {
            return modSetClientId;
        }
        // reading before the modifier set id was set is an error
        Intrinsics.throwUninitializedPropertyAccessException("modSetClientId");
        return null;
    }

    public final void setModSetClientId(String modSetClientId) {
        this.modSetClientId = modSetClientId;
    }

    public final void setLoadOptions(boolean loadOptions) {
        this.loadOptions = loadOptions;
    }

    public final void setEnabledOnly(boolean enabledOnly) {
        this.enabledOnly = enabledOnly;
    }

    public final void setPage(int page) {
        this.page = page;
    }

    @Override
    protected Observable<ModifierIngredientResult> buildUseCaseObservable() {
        // enabledOnly and page are captured at build time, so later setter calls do not change an
        // observable that is already built; loadOptions is only read when the chain runs.
        final boolean enabledOnly = this.enabledOnly;
        final int page = this.page;
        return Observable.just(getModSetClientId()).concatMap(it -> loadModifierSetWithIngredients(enabledOnly, page, it));
    }

    private Observable<ModifierIngredientResult> loadModifierSetWithIngredients(boolean enabledOnly, int page, String it) {
        // The id is written into the shared option task even when options are not loaded.
        this.optionBindingTask.setModSetClientId(it);
        Observable<? extends HashMap> zipOption;
        if (this.loadOptions) {
            this.optionBindingTask.setEnabledOnly(enabledOnly);
            // take(1) limits the option stream to its first map, so the zip emits at most one
            // result.
            zipOption = this.optionBindingTask.buildUseCaseObservable().take(1);
        } else {
            // With options off, a single null stands in the map's place, so the result carries a
            // null map.
            zipOption = Observable.just(null);
        }

        this.loadIngredientsTask.setPage(page);
        // zip waits for one value from each side before toResult combines them.
        return Observable.zip(zipOption, this.loadIngredientsTask.buildUseCaseObservable(), GetModifierSetWithIngredients::toResult);
    }

    // keeps only the ingredients that belong to an item
    private static ModifierIngredientResult toResult(HashMap map, List items) {
        ArrayList<ItemIngredient> itemIngredients;
        // A null ingredient list stays null; otherwise an entry is kept only when
        // StringUtils.isNotEmpty accepts its itemCid.
        if (items == null) {
            itemIngredients = null;
        } else {
            itemIngredients = new ArrayList<>();
            for (ItemIngredient it : (List<ItemIngredient>) items) {
                if (StringUtils.isNotEmpty(it.itemCid)) {
                    itemIngredients.add(it);
                }
            }
        }

        return new ModifierIngredientResult(map, itemIngredients);
    }

    /**
     * The option binding task comes before the ingredient list task in the argument order.
     */
    public GetModifierSetWithIngredients(GetIngredientsInteractor optionBindingTask, IngredientListInteractor loadIngredientsTask, BatchExecutor batchExecutor, PostExecutionThread postExecutionThread) {
        super(batchExecutor, postExecutionThread);
        this.optionBindingTask = optionBindingTask;
        this.loadIngredientsTask = loadIngredientsTask;
    }
}
