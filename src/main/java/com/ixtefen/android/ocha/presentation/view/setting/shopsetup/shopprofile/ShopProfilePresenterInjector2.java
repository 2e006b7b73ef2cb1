/*
 * Static setters that store each of the six use cases into the matching package-private field of a
 * ShopProfilePresenter2, letting an injector fill a presenter built with only a view. Each method
 * just assigns its argument; the casts do not change the value. All six must run before the
 * presenter loads, saves or is destroyed, because it uses these fields without null checks.
 */
package com.ixtefen.android.ocha.presentation.view.setting.shopsetup.shopprofile;

import com.ixtefen.android.ocha.domain.interactor.shopsettings.LoadAllDistrictsTask;
import com.ixtefen.android.ocha.domain.interactor.shopsettings.LoadRegionTask;
import com.ixtefen.android.ocha.domain.interactor.shopsettings.LoadRegionsTask;
import com.ixtefen.android.ocha.domain.interactor.shopsettings.LoadShopByIdInteractor;
import com.ixtefen.android.ocha.domain.interactor.shopsettings.LoadShopWithCategoriesInteractor;
import com.ixtefen.android.ocha.domain.interactor.shopsettings.UpdateShopOwnerInteractor;

/**
 * Cannot be subclassed and holds no state, only one assignment helper per use-case field.
 */
public final class ShopProfilePresenterInjector2 {
    public static void injectGetShopProfileUseCase(ShopProfilePresenter2 object, LoadShopWithCategoriesInteractor value) {
        object.getShopProfileUseCase = ((LoadShopWithCategoriesInteractor) value);
    }

    public static void injectSaveShopProfileUseCase(ShopProfilePresenter2 object, UpdateShopOwnerInteractor value) {
        object.saveShopProfileUseCase = ((UpdateShopOwnerInteractor) value);
    }

    public static void injectGetTaxListUseCase(ShopProfilePresenter2 object, LoadAllDistrictsTask value) {
        object.getTaxListUseCase = ((LoadAllDistrictsTask) value);
    }

    public static void injectGetItemPricingUseCase(ShopProfilePresenter2 object, LoadShopByIdInteractor value) {
        object.getItemPricingUseCase = ((LoadShopByIdInteractor) value);
    }

    public static void injectGetTaxTypeUseCase(ShopProfilePresenter2 object, LoadRegionsTask value) {
        object.getTaxTypeUseCase = ((LoadRegionsTask) value);
    }

    public static void injectGetShopSettingsUseCase(ShopProfilePresenter2 object, LoadRegionTask value) {
        object.getShopSettingsUseCase = ((LoadRegionTask) value);
    }
}
