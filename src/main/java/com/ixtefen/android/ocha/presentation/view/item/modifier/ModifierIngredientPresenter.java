/*
 * Loads the ingredient data for the modifier ingredient screen through the injected use case and
 * hands it to the view. The activity injects the use case before calling loadIngredients. Each
 * call reconfigures the same use case and shows the loading view; the view hides it again on error
 * or when a result arrives, and the result goes to showIngredients. destroy unsubscribes the use
 * case.
 */
package com.ixtefen.android.ocha.presentation.view.item.modifier;

import com.ixtefen.android.ocha.domain.interactor.modifierset.sync.GetModifierSetWithIngredients;
import com.ixtefen.android.ocha.domain.interactor.modifierset.sync.ModifierIngredientResult;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;

import javax.inject.Inject;

import rx.Subscriber;

public class ModifierIngredientPresenter extends BasePresenter<ModifierIngredientView> {

    @Inject
    GetModifierSetWithIngredients ingredientUseCase;

    public ModifierIngredientPresenter(ModifierIngredientView view) {
        super(view);
    }

    @Override
    public void destroy() {
        super.destroy();
        ingredientUseCase.unsubscribe();
    }

    /**
     * The reload flag becomes the use case's load-options setting, and only enabled entries from
     * page 0 are requested.
     */
    public void loadIngredients(String modifier, boolean reload) {
        ingredientUseCase.setModSetClientId(modifier);
        ingredientUseCase.setEnabledOnly(true);
        ingredientUseCase.setLoadOptions(reload);
        ingredientUseCase.setPage(0);
        view.showLoading(true);
        execute(ingredientUseCase, new Subscriber<ModifierIngredientResult>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // An error only hides the loading view; the screen stays open with whatever it
                // already showed.
                view.showLoading(false);
            }

            @Override
            public void onNext(ModifierIngredientResult result) {
                handleResult(result);
            }

            private void handleResult(ModifierIngredientResult result) {
                view.showLoading(false);
                view.showIngredients(result);
            }
        });

    }
}
