/*
 * Callbacks a presenter uses to fill the shop profile screen. ShopSettings arrive with an int load
 * mode, shop categories as sortable localized texts and product categories as plain localized
 * texts. A loading flag that the presenter can read and set sits alongside them.
 */
package com.ixtefen.android.ocha.presentation.view.setting.shopsetup.shopprofile;

import com.ixtefen.android.ocha.domain.interactor.shopsetting.LocalizedText;
import com.ixtefen.android.ocha.domain.interactor.shopsetting.ShopSettings;
import com.ixtefen.android.ocha.domain.interactor.shopsetting.SortableLocalizedText;
import com.ixtefen.android.ocha.presentation.view.base.BaseView2;

import java.util.List;

/**
 * View of the shop profile: shop settings, shop categories and product categories.
 */
public interface ShopSetupListView extends BaseView2 {

    boolean isLoading();

    void setLoading(boolean loading);

    void showItem(ShopSettings shopSettings, int loadMode);

    void showTaxList(List<SortableLocalizedText> shopCategories);

    void showPricingItems(List<LocalizedText> productCategories);
}
