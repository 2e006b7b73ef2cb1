/*
 * Presenter for the shop setup screen that holds one CheckSettingsTask and runs it on request.
 */
package com.ixtefen.android.ocha.presentation.view.setting.shopsetup;

import com.ixtefen.android.ocha.domain.interactor.shopsettings.CheckSettingsTask;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;
import com.ixtefen.android.ocha.presentation.view.base.BaseView2;

/**
 * Triggers a settings check on load and unsubscribes it on destroy.
 */
public class ShopSetupPresenter extends BasePresenter<BaseView2> {

    /**
     * Set through ShopSetupPresenterBinder. It must be set before loadData or onDestroy, because
     * both call it.
     */
    CheckSettingsTask interactor;

    public ShopSetupPresenter(BaseView2 view) {
        super(view);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        interactor.unsubscribe();
    }

    public void loadData() {
        interactor.execute();
    }
}
