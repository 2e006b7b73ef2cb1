/*
 * The presenter calls back through this interface: setLoading toggles the loading indicator, and
 * bindShopSettings pushes loaded settings into the screen.
 */
package com.ixtefen.android.ocha.presentation.view.inventory.setting;

import com.ixtefen.android.ocha.domain.interactor.shopsetting.ShopSettings;
import com.ixtefen.android.ocha.presentation.view.base.BaseView2;

public interface InventorySettingView extends BaseView2 {
    void setLoading(boolean loading);

    void bindShopSettings(ShopSettings settings);
}
