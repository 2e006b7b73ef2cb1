package com.ixtefen.android.ocha.presentation.view.bill;

import com.ixtefen.android.ocha.domain.interactor.cart.model.StagingCart;

// Bridges the generic BaseView#showData(Object) to the typed overload
public final class BillDetailView$_CC
{
  /**
   * Casts the generic argument; anything other than a StagingCart throws ClassCastException.
   */
  public static void $default$showData(BillDetailView paramBillDetailView, Object paramObject)
  {
    paramBillDetailView.showData((StagingCart)paramObject);
  }
}
