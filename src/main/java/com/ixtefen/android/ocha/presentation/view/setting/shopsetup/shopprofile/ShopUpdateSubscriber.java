/*
 * Handles the ChainShop reply to ShopProfilePresenter.updateBranchProfile: errors are logged and
 * toasted as a mapped message, a non-null shop reports onSaveSuccess, and a null one onSaveFailed.
 */
package com.ixtefen.android.ocha.presentation.view.setting.shopsetup.shopprofile;

import com.ixtefen.android.ocha.commonui.util.ErrorMessageMapper;
import com.ixtefen.android.ocha.domain.interactor.chainstore.model.ChainShop;
import com.ixtefen.android.ocha.presentation.helper.UiUtils;

import rx.Subscriber;

public final class ShopUpdateSubscriber extends Subscriber {
    final ShopFormView view;

    ShopUpdateSubscriber(ShopFormView shopFormView) {
        view = shopFormView;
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
        handleShopResult((ChainShop) chainShop);
    }

    public void handleShopResult(ChainShop result) {
        // Loading is cleared before the outcome callback, so the view is idle when it reacts to
        // success or failure.
        view.setLoading(false);
        if (result != null) {
            view.onSaveSuccess();
        } else {
            view.onSaveFailed();

        }
    }
}
