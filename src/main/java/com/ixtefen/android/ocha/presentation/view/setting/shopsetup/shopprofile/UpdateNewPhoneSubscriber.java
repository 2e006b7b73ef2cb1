/*
 * Handles the Boolean reply to ShopProfilePresenter.updateNewPhone; every reply or error clears
 * the view's loading flag, and errors are logged and shown as a mapped toast.
 */
package com.ixtefen.android.ocha.presentation.view.setting.shopsetup.shopprofile;

import com.ixtefen.android.ocha.commonui.util.ErrorMessageMapper;
import com.ixtefen.android.ocha.presentation.helper.UiUtils;

import rx.Subscriber;

public final class UpdateNewPhoneSubscriber extends Subscriber {
    final ShopFormView view;

    UpdateNewPhoneSubscriber(ShopFormView shopFormView) {
        view = shopFormView;
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        timber.log.Timber.e(e);
        view.setLoading(false);
        UiUtils.showToast(ErrorMessageMapper.getErrorMessage(e));
    }

    @Override
    public void onNext(Object success) {
        handleUpdatePhoneResult((Boolean) success);
    }

    public void handleUpdatePhoneResult(boolean result) {
        view.setLoading(false);
        // True reports onAddPhoneSuccess; false goes to onSaveFailed, the same callback used by
        // the profile save.
        if (result) {
            view.onAddPhoneSuccess();
        } else {
            view.onSaveFailed();

        }
    }
}
