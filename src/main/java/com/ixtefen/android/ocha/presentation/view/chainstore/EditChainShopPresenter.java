/*
 * Runs the two shop-edit use cases for a ChainStoreActionView and turns their results into view
 * calls. Each public method first calls loadNextPage, sets the task's inputs and executes it
 * through the base presenter. On error, the view rolls back, refreshes and shows an error dialog.
 * A successful profile update ends with the view's retry, while a successful mobile update ends
 * with openStoreEditor. Both task fields must be set through EditChainShopPresenterInjector before
 * either method runs.
 */
package com.ixtefen.android.ocha.presentation.view.chainstore;

import com.ixtefen.android.ocha.domain.interactor.UseCase;
import com.ixtefen.android.ocha.domain.interactor.chainstore.model.ChainShop;
import com.ixtefen.android.ocha.domain.interactor.chainstore.usecase.UpdateChainShopMobileTask;
import com.ixtefen.android.ocha.domain.interactor.chainstore.usecase.UpdateChainShopProfileTask;
import com.ixtefen.android.ocha.presentation.helper.UiUtils;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;
import com.ixtefen.android.ocha.presentation.view.chainstore.views.ChainStoreActionView;

public final class EditChainShopPresenter
    extends BasePresenter<ChainStoreActionView> {

  /**
   * Set from outside by the injector and null until then; the getters pass the field on as it is.
   */
  public UpdateChainShopProfileTask updateBranchProfileTask;

  public UpdateChainShopMobileTask prepareUpdateBranchProfileTask;

  public EditChainShopPresenter(ChainStoreActionView view) {
    super(view);
  }

  public final UpdateChainShopProfileTask getUpdateBranchProfileTask() {
    return this.updateBranchProfileTask;
  }


  public final UpdateChainShopMobileTask getPrepareUpdateBranchProfileTask() {
    return this.prepareUpdateBranchProfileTask;
  }


  public final void updateProfile(ChainShop chainShop) {
    // Progress is shown before the task is configured, and the error and success callbacks both
    // hide it again through refreshPage.
    this.view.loadNextPage();
    getUpdateBranchProfileTask().setChainShop(chainShop);
    getUpdateBranchProfileTask().setOtp("");
    this.execute((UseCase) this.getUpdateBranchProfileTask(),
        (rx.Subscriber) (new rx.Subscriber() {
          @Override
          public void onCompleted() {
          }

          @Override
          public void onError(Throwable e) {
            // The edits are put back and the progress view is cleared before the error dialog is
            // shown, so Save becomes usable again for a retry.
            EditChainShopPresenter.this.view.onSaveFailed();
            EditChainShopPresenter.this.view.refreshPage();
            timber.log.Timber.e(e);
            UiUtils.showErrorDialog(EditChainShopPresenter.this.view.getContext(), e);
          }

          @Override
          public void onNext(Object value) {
            // The emitted value is cast to ChainShop; onSuccess ignores its contents and only uses
            // its arrival as the success signal.
            this.onSuccess((ChainShop) value);
          }

          public void onSuccess(ChainShop shop) {
            EditChainShopPresenter.this.view.refreshPage();
            EditChainShopPresenter.this.view.retry();
          }
        }));
  }

  public final void updateOwnerMobile(long shopId, String mobileNumber) {
    this.view.loadNextPage();
    getPrepareUpdateBranchProfileTask().setShopId(shopId);
    getPrepareUpdateBranchProfileTask().setMobileNumber(mobileNumber);
    this.execute((UseCase) this.getPrepareUpdateBranchProfileTask(), (rx.Subscriber) (new rx.Subscriber() {
      @Override
      public void onCompleted() {
      }

      @Override
      public void onError(Throwable e) {
        EditChainShopPresenter.this.view.onSaveFailed();
        EditChainShopPresenter.this.view.refreshPage();
        timber.log.Timber.e(e);
        UiUtils.showErrorDialog(EditChainShopPresenter.this.view.getContext(), e);
      }

      @Override
      public void onNext(Object value) {
        // The emitted value is cast to Long; onSuccess ignores it and moves on to the view's
        // openStoreEditor step.
        this.onSuccess((Long) value);
      }

      public void onSuccess(Long result) {
        EditChainShopPresenter.this.view.refreshPage();
        EditChainShopPresenter.this.view.openStoreEditor();
      }
    }));
  }
}
