/*
 * Static setter that places a LoadSortedDistrictsTask into a DistrictSelectPresenter's interactor
 * field, which loadDistricts and destroy use without a null check.
 */
package com.ixtefen.android.ocha.presentation.view.setting.shopsetup.shopprofile;

import com.ixtefen.android.ocha.domain.interactor.shopsettings.LoadSortedDistrictsTask;

// Sets the districts interactor on the presenter
public final class DistrictPresenterInjector {
    public static void setLoadSortedDistrictsTask(DistrictSelectPresenter target, LoadSortedDistrictsTask instance) {
        target.interactor = instance;
    }
}
