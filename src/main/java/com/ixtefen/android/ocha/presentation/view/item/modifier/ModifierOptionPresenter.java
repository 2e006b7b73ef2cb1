/*
 * Loads the enabled modifier sets for the option screen through the injected use case. loadOptions
 * shows the loading view and then takes one of two paths. On error it logs the error, hides
 * loading and closes the view. On a result it logs the size, hides loading and passes the list to
 * showOptions. destroy unsubscribes the use case.
 */
package com.ixtefen.android.ocha.presentation.view.item.modifier;

import com.logging.core.Logger2;
import com.ixtefen.android.ocha.domain.interactor.modifierset.model.ModifierSet;
import com.ixtefen.android.ocha.domain.interactor.modifierset.sync.GetEnabledModifierSets;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;

import java.util.List;

import javax.inject.Inject;

import rx.Subscriber;

public class ModifierOptionPresenter extends BasePresenter<ModifierOptionView> {

    @Inject
    GetEnabledModifierSets useCase;

    public ModifierOptionPresenter(ModifierOptionView view) {
        super(view);
    }

    @Override
    public void destroy() {
        super.destroy();
        useCase.unsubscribe();
    }

    public void loadOptions() {
        view.showLoading(true);

        useCase.setEnabledOnly(true);
        useCase.execute(new Subscriber<List<? extends ModifierSet>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable error) {
                Logger2.error(error);
                view.showLoading(false);
                view.close();
            }

            @Override
            public void onNext(List<? extends ModifierSet> result) {
                handleResult(result);
            }

            private void handleResult(List<? extends ModifierSet> result) {
                Logger2.debug("ItemModifier load all set with size: %s", result == null ? "NULL" : result.size());
                view.showLoading(false);
                // The wildcard list is cast, unchecked, to the list type the view expects.
                view.showOptions((List<ModifierSet>) result);
            }
        }, true);
    }
}
