/*
 * Static setter that injects the presenter's LoadAddressTask, which saveAddress and destroy both
 * need to be set.
 */
package com.ixtefen.android.ocha.presentation.view.chainstore;

import com.ixtefen.android.ocha.domain.interactor.shopsettings.LoadAddressTask;

public final class EditChainStoreAddressPresenterBinder {
   public static void setUpdateTask(EditChainStoreAddressPresenter object, LoadAddressTask updateTask) {
      object.updateTask = updateTask;
   }
}
