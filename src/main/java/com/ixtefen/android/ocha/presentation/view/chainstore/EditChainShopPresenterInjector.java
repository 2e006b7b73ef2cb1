/*
 * Static setters that store the two update tasks in an EditChainShopPresenter's public fields,
 * which its getters then hand to updateProfile and updateOwnerMobile.
 */
package com.ixtefen.android.ocha.presentation.view.chainstore;

import com.ixtefen.android.ocha.domain.interactor.chainstore.usecase.UpdateChainShopMobileTask;
import com.ixtefen.android.ocha.domain.interactor.chainstore.usecase.UpdateChainShopProfileTask;

public final class EditChainShopPresenterInjector {

  public static void setUpdateBranchProfileTask(EditChainShopPresenter promoter, UpdateChainShopProfileTask param) {
    promoter.updateBranchProfileTask = (UpdateChainShopProfileTask) param;
  }

  public static void setPrepareUpdateBranchProfileTask(EditChainShopPresenter promoter, UpdateChainShopMobileTask param) {
    promoter.prepareUpdateBranchProfileTask = (UpdateChainShopMobileTask) param;
  }
}
