/*
 * Handles the Long result of the branch mobile update started by
 * ShopProfilePresenter.updateBranchPhone: each outcome clears the view's loading flag, errors are
 * logged and toasted through ErrorMessageMapper, and success toasts the submitted phone.
 */
package com.ixtefen.android.ocha.presentation.view.setting.shopsetup.shopprofile;

import com.ixtefen.android.ocha.commonui.util.ErrorMessageMapper;
import com.ixtefen.android.ocha.presentation.helper.UiUtils;

import rx.Subscriber;

public final class PrepareBranchSubscriber extends Subscriber {
    final ShopFormView view;
    final String phone;

    PrepareBranchSubscriber(ShopFormView shopFormView, String str) {
        view = shopFormView;
        phone = str;
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        view.setLoading(false);
        timber.log.Timber.e(e);
        UiUtils.showToast(ErrorMessageMapper.getErrorMessage(e));
    }

    @Override
    public void onNext(Object chainShop) {
        handleBranchResult((Long) chainShop);
    }

    public void handleBranchResult(Long result) {
        view.setLoading(false);
        // A null or 0 result only clears loading, so the user sees no toast.
        if (result != null && result != 0L) {
            view.showToast(phone);
        }
    }
}
