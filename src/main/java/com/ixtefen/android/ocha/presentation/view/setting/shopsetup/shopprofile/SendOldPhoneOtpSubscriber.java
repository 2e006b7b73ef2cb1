/*
 * Handles the Boolean reply to ShopProfilePresenter.sendOldPhoneOtp, clearing the view's loading
 * flag on every path so the presenter's isLoading guard lets the next request through; failures
 * are logged and toasted as a mapped message.
 */
package com.ixtefen.android.ocha.presentation.view.setting.shopsetup.shopprofile;

import com.ixtefen.android.ocha.commonui.util.ErrorMessageMapper;
import com.ixtefen.android.ocha.presentation.helper.UiUtils;

import rx.Subscriber;

public final class SendOldPhoneOtpSubscriber extends Subscriber {
    final ShopFormView view;
    final String phone;

    SendOldPhoneOtpSubscriber(ShopFormView shopFormView, String str) {
        view = shopFormView;
        phone = str;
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
        handleOldPhoneOtpResult((Boolean) success);
    }

    public void handleOldPhoneOtpResult(boolean result) {
        view.setLoading(false);
        // Only a true reply toasts the old phone number; false just ends loading.
        if (result) {
            view.showToast(phone);
        }
    }
}
