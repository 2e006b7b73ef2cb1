/*
 * Handles the Boolean reply to ShopProfilePresenter.sendNewPhoneOtp: errors are logged, loading is
 * cleared and a mapped message is toasted; any reply clears loading and toasts the new phone
 * number.
 */
package com.ixtefen.android.ocha.presentation.view.setting.shopsetup.shopprofile;

import com.ixtefen.android.ocha.commonui.util.ErrorMessageMapper;
import com.ixtefen.android.ocha.presentation.helper.UiUtils;

import rx.Subscriber;

public final class SendNewPhoneOtpSubscriber extends Subscriber {
    final ShopFormView view;
    final String phone;

    SendNewPhoneOtpSubscriber(ShopFormView shopFormView, String str) {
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
        handleNewPhoneOtpResult((Boolean) success);
    }

    public void handleNewPhoneOtpResult(boolean result) {
        view.setLoading(false);
        // Runs the same for true and false, since the flag is not read here.
        view.showToast(phone);
    }
}
