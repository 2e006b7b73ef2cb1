/*
 * Static setters that write the three package-private interactor fields of a BillDetailPresenter
 * from outside the class. Each one only assigns, with no null check. All three must run before the
 * presenter loads data or is destroyed, since those paths use every field.
 */
package com.ixtefen.android.ocha.presentation.view.bill;

import com.ixtefen.android.ocha.domain.interactor.cart.task.CartItemTask;
import com.ixtefen.android.ocha.domain.interactor.config.sync.ConfigItemListTask;
import com.ixtefen.android.ocha.domain.interactor.membership.query.GetMemberUseCase;

public final class BillDetailPresenterInjector
{
  public static void setCartInteractor(BillDetailPresenter paramBillDetailPresenter, CartItemTask paramCartItemTask)
  {
    paramBillDetailPresenter.cartInteractor = paramCartItemTask;
  }

  public static void setItemsInteractor(BillDetailPresenter paramBillDetailPresenter, ConfigItemListTask paramConfigItemListTask)
  {
    paramBillDetailPresenter.itemsInteractor = paramConfigItemListTask;
  }

  public static void setMembershipInteractor(BillDetailPresenter paramBillDetailPresenter, GetMemberUseCase paramGetMemberUseCase)
  {
    paramBillDetailPresenter.membershipInteractor = paramGetMemberUseCase;
  }
}
