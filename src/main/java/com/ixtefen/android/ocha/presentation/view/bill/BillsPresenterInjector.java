/*
 * Static setters that write the three package-private interactor fields of a BillsPresenter. Each
 * only assigns, with no null check. All three must be set before loadBill, loadCart, loadItems or
 * destroy runs, since each of those uses its field directly.
 */
package com.ixtefen.android.ocha.presentation.view.bill;

import com.ixtefen.android.ocha.domain.interactor.cart.task.CartDataListTask;
import com.ixtefen.android.ocha.domain.interactor.config.sync.ConfigItemListTask;
import com.ixtefen.android.ocha.domain.interactor.shopsettings.LoadConfigWithNotifyTask;

public final class BillsPresenterInjector
{
  public static void setBillInteractor(BillsPresenter paramBillsPresenter, LoadConfigWithNotifyTask paramLoadConfigWithNotifyTask)
  {
    paramBillsPresenter.billInteractor = paramLoadConfigWithNotifyTask;
  }

  public static void setCartLoader(BillsPresenter paramBillsPresenter, CartDataListTask paramCartDataListTask)
  {
    paramBillsPresenter.cartLoader = paramCartDataListTask;
  }

  public static void setItemsInteractor(BillsPresenter paramBillsPresenter, ConfigItemListTask paramConfigItemListTask)
  {
    paramBillsPresenter.itemsInteractor = paramConfigItemListTask;
  }
}
