/*
 * Handles the Boolean reply to ShopProfilePresenter.verifyOldPhone, which sent only the OTP;
 * errors are logged, loading is cleared and a mapped message is toasted.
 */
package com.ixtefen.android.ocha.presentation.view.setting.shopsetup.shopprofile;

import com.ixtefen.android.ocha.commonui.util.ErrorMessageMapper;
import com.ixtefen.android.ocha.presentation.helper.UiUtils;

import rx.Subscriber;

public final class VerifyOldPhoneSubscriber extends Subscriber {
    final ShopFormView view;

    VerifyOldPhoneSubscriber(ShopFormView shopFormView) {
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
        handleVerifyOldPhoneResult((Boolean) success);
    }

    public void handleVerifyOldPhoneResult(boolean result) {
        view.setLoading(false);
        // Loading is cleared first in both cases; a failed verification reuses onSaveFailed rather
        // than a dedicated callback.
        if (result) {
            view.showLoading();
        } else {
            view.onSaveFailed();
        }
    }
}
