/*
 * Callbacks through which BillDetailPresenter updates the bill detail screen: the cart, member
 * info, the item list and a loading flag. Binding BaseView to StagingCart makes showData the typed
 * form of the base data callback.
 */
package com.ixtefen.android.ocha.presentation.view.bill;

import com.ixtefen.android.ocha.domain.interactor.cart.model.StagingCart;
import com.ixtefen.android.ocha.domain.interactor.config.model.ConfigItemGroup;
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberAccountInfo;
import com.ixtefen.android.ocha.presentation.view.base.BaseView;

import java.util.List;

public abstract interface BillDetailView extends BaseView<StagingCart>
{
  public abstract void showData(StagingCart paramStagingCart);

  public abstract void showMembership(MemberAccountInfo paramMemberAccountInfo);

  /**
   * Receives true when loadCart starts and false once the cart arrives or the load fails.
   */
  public abstract void showLoading(boolean paramBoolean);

  public abstract void showItems(List<ConfigItemGroup.ConfigItem> paramList);

  /**
   * Bridges the generic BaseView#showData(Object) to the typed overload. Casts the generic
   * argument; anything other than a StagingCart throws ClassCastException.
   */
  public static void showDataFromObject(BillDetailView paramBillDetailView, Object paramObject)
  {
    paramBillDetailView.showData((StagingCart)paramObject);
  }
}
