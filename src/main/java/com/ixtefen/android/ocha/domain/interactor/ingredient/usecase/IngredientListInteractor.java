/*
 * Builds the list observable in one of two modes chosen at build time: with a client id it looks
 * up that single ingredient, otherwise it follows the full list from getIngredientsWithUpdates and
 * filters each emission by type.
 */
package com.ixtefen.android.ocha.domain.interactor.ingredient.usecase;

import com.ixtefen.android.ocha.domain.executor.BatchExecutor;
import com.ixtefen.android.ocha.domain.executor.PostExecutionThread;
import com.ixtefen.android.ocha.domain.interactor.UseCase;
import com.ixtefen.android.ocha.domain.interactor.ingredient.data.IngredientDataStore;
import com.ixtefen.android.ocha.domain.interactor.ingredient.model.ItemIngredient;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Observable;

/**
 * Loads the ingredient list. Type 0 keeps all, 1 the active ones, 2 the disabled ones; with a
 * client id set (setParams) it emits a list holding just that ingredient.
 */
public class IngredientListInteractor extends UseCase<List<ItemIngredient>> {

    private final IngredientDataStore ingredientDataStore;
    private int type;
    private String clientId;
    /** The data store returns all ingredients at once; the page is kept for the callers only. */
    private int page = 1;

    public IngredientListInteractor(BatchExecutor batchExecutor,
                                    PostExecutionThread postExecutionThread,
                                    IngredientDataStore ingredientDataStore) {
        super(batchExecutor, postExecutionThread);
        this.ingredientDataStore = ingredientDataStore;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Has the same effect as setType.
     */
    public void setIngredientType(int type) {
        this.type = type;
    }

    /**
     * A non-null id overrides the type filter for every later run; pass null to go back to list
     * mode.
     */
    public void setParams(String clientId) {
        this.clientId = clientId;
    }

    public void setPage(int page) {
        this.page = page;
    }

    @Override
    public Observable<List<ItemIngredient>> buildUseCaseObservable() {
        if (clientId != null) {
            return ingredientDataStore.getIngredientByCid(clientId).map(Collections::singletonList);
        }
        // Copied into a local, so every emission of this subscription filters with the type set
        // when it was built.
        final int type = this.type;
        return ingredientDataStore.getIngredientsWithUpdates().map(list -> {
            // Type 0 or a null emission passes through unchanged, without building a copy.
            if (type == 0 || list == null) {
                return list;
            }
            List<ItemIngredient> result = new ArrayList<>();
            for (ItemIngredient ingredient : list) {
                // Any non-zero type other than 1 keeps the inactive ingredients, e.g. type 2 and
                // type 5 both give the same list.
                if (ingredient.isActive == (type == 1)) {
                    result.add(ingredient);
                }
            }
            return result;
        });
    }
}
