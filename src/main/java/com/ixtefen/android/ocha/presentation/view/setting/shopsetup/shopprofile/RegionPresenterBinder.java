/*
 * Static helper that assigns the LoadDistrictsTask field; it has to run before the presenter's
 * loadRegions or destroy.
 */
package com.ixtefen.android.ocha.presentation.view.setting.shopsetup.shopprofile;

import com.ixtefen.android.ocha.domain.interactor.shopsettings.LoadDistrictsTask;

// Sets the regions interactor on the presenter
public final class RegionPresenterBinder {
    public static void injectInteractor(RegionPickerPresenter target, LoadDistrictsTask instance) {
        target.interactor = instance;
    }
}
