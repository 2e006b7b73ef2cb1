/*
 * Static setters that inject CreateBranchPresenter's two task fields after construction. The
 * presenter's methods use these fields directly, so both must be set before the presenter is used.
 */
package com.ixtefen.android.ocha.presentation.view.chainstore;

import com.ixtefen.android.ocha.domain.interactor.chainstore.usecase.CreateChainShopByMobileTask;
import com.ixtefen.android.ocha.domain.interactor.chainstore.usecase.CreateChainShopTask;

public final class CreateBranchPresenterBinder {
   public static void setCreateTask(CreateBranchPresenter object, CreateChainShopTask createTask) {
      object.createBranchTask = createTask;
   }

   public static void setPrepareTask(CreateBranchPresenter object, CreateChainShopByMobileTask prepareTask) {
      object.prepareCreateBranchTask = prepareTask;
   }
}
