/*
 * Callbacks through which BillsPresenter updates the open-bills screen; the base data type is the
 * cart list, so showData receives a List of CartData. showBillSummary gets the open-bill part of
 * the settings, and showBill gets the whole settings object.
 */
package com.ixtefen.android.ocha.presentation.view.bill;

import com.ixtefen.android.ocha.domain.interactor.cart.task.CartData;
import com.ixtefen.android.ocha.domain.interactor.config.model.ConfigItemGroup;
import com.ixtefen.android.ocha.domain.interactor.shopsetting.OpenBillSettings;
import com.ixtefen.android.ocha.domain.interactor.shopsetting.ShopSettings;
import com.ixtefen.android.ocha.presentation.view.base.BaseView;

import java.util.List;

public abstract interface BillsView extends BaseView<List<CartData>>
{
  public abstract void showBill(ShopSettings paramShopSettings);

  public abstract void showBillSummary(OpenBillSettings paramOpenBillSettings);

  public abstract void showItems(List<ConfigItemGroup.ConfigItem> paramList);

  public abstract void showLoading(boolean paramBoolean);
}
