/*
 * Runs the two branch-creation requests for the branch form. createBranch creates a branch from a
 * name, an address and a source shop. createBranchForManager starts the mobile-based flow instead.
 * Each call first disables the view through loadNextPage, then sets the injected task's fields and
 * executes it. On success or error it calls refreshPage before doing anything else.
 * CreateBranchPresenterBinder assigns both tasks, and they must be set before any method is
 * called, destroy included.
 */
package com.ixtefen.android.ocha.presentation.view.chainstore;

import com.ixtefen.android.ocha.domain.interactor.chainstore.usecase.CreateChainShopByMobileTask;
import com.ixtefen.android.ocha.domain.interactor.chainstore.usecase.CreateChainShopTask;
import com.ixtefen.android.ocha.domain.interactor.shopsetting.Address;
import com.ixtefen.android.ocha.presentation.helper.UiUtils;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;
import com.ixtefen.android.ocha.presentation.view.chainstore.views.ChainStoreNavigationView;

public final class CreateBranchPresenter extends BasePresenter<ChainStoreNavigationView> {
   public CreateChainShopTask createBranchTask;
   public CreateChainShopByMobileTask prepareCreateBranchTask;

   public CreateBranchPresenter(ChainStoreNavigationView view) {
      super(view);
   }

   public final CreateChainShopByMobileTask getPrepareCreateBranchTask() {
      return this.prepareCreateBranchTask;
   }

   public final CreateChainShopTask getCreateBranchTask() {
      return this.createBranchTask;
   }

   public final void createBranch(String shopName, Address address, long shopId) {
      this.view.loadNextPage();
      this.getCreateBranchTask().setShopName(shopName);
      this.getCreateBranchTask().setAddress(address);
      this.getCreateBranchTask().setShopId(shopId);
      // The task object is shared between calls, so its fields are set just before execute to
      // carry this call's input.
      this.execute(this.getCreateBranchTask(), new rx.Subscriber() {
         @Override
         public void onCompleted() {
         }

         @Override
         public void onError(Throwable e) {
            // The save button is restored first, so the user can try again after the error dialog.
            CreateBranchPresenter.this.view.refreshPage();
            timber.log.Timber.e(e);
            UiUtils.showErrorDialog(CreateBranchPresenter.this.view.getContext(), e);
         }

         @Override
         public void onNext(Object o) {
            // The raw subscriber receives an Object; the cast makes this call resolve to the Long
            // overload below.
            onNext((Long) o);
         }

         public void onNext(Long id) {
            CreateBranchPresenter.this.view.refreshPage();
            // In CreateBranchActivity, retry finishes the activity, so the form closes once the
            // branch exists.
            CreateBranchPresenter.this.view.retry();
         }
      });
   }

   public final void createBranchForManager(String shopName, String mobileNumber) {
      this.view.loadNextPage();
      this.getPrepareCreateBranchTask().setMobileNumber(mobileNumber);
      this.getPrepareCreateBranchTask().setShopName(shopName);
      this.execute(this.getPrepareCreateBranchTask(), new rx.Subscriber() {
         @Override
         public void onCompleted() {
         }

         @Override
         public void onError(Throwable e) {
            CreateBranchPresenter.this.view.refreshPage();
            timber.log.Timber.e(e);
            UiUtils.showErrorDialog(CreateBranchPresenter.this.view.getContext(), e);
         }

         @Override
         public void onNext(Object o) {
            onNext((Long) o);
         }

         public void onNext(Long id) {
            CreateBranchPresenter.this.view.refreshPage();
            // Moves on to verification rather than closing the form.
            CreateBranchPresenter.this.view.openStoreDetails();
         }
      });
   }

   @Override
   public void destroy() {
      super.destroy();
      // Both tasks are unsubscribed whichever one was used, so each must be non-null here.
      this.getCreateBranchTask().unsubscribe();
      this.getPrepareCreateBranchTask().unsubscribe();
   }
}
