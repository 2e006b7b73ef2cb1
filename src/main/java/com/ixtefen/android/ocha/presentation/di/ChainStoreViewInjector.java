/*
 * Declares the member-injection entry points of the chain-store graph. Five chain-store presenters
 * use inject overloads, and the region picker and district select presenters use named methods.
 * DaggerViewComponent builds the implementation that fills each presenter with newly created
 * tasks.
 */
package com.ixtefen.android.ocha.presentation.di;

import com.ixtefen.android.ocha.presentation.view.chainstore.ChainStoreBranchPresenter;
import com.ixtefen.android.ocha.presentation.view.chainstore.ChainStoreHomePresenter;
import com.ixtefen.android.ocha.presentation.view.chainstore.CreateBranchPresenter;
import com.ixtefen.android.ocha.presentation.view.chainstore.EditChainShopPresenter;
import com.ixtefen.android.ocha.presentation.view.chainstore.EditChainStoreAddressPresenter;
import com.ixtefen.android.ocha.presentation.view.setting.shopsetup.shopprofile.DistrictSelectPresenter;
import com.ixtefen.android.ocha.presentation.view.setting.shopsetup.shopprofile.RegionPickerPresenter;

public interface ChainStoreViewInjector {
  void inject(ChainStoreHomePresenter presenter);
  void inject(CreateBranchPresenter presenter);
  void inject(EditChainShopPresenter presenter);
  void inject(ChainStoreBranchPresenter presenter);
  void inject(EditChainStoreAddressPresenter presenter);
  void injectRegionPickerView(RegionPickerPresenter presenter);
  /**
   * Takes a DistrictSelectPresenter, and the shown implementation sets its sorted district task.
   */
  void injectShopProfileEditView(DistrictSelectPresenter presenter);
}
