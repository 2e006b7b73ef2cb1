/*
 * Interface for the main chain store screen, which is bound to a ChainShopDetail through BaseView.
 * Its presenter can ask it to refresh and show the shop list, show a pop notification, toggle
 * progress, and open store settings.
 */
package com.ixtefen.android.ocha.presentation.view.chainstore.views;

import com.ixtefen.android.ocha.domain.interactor.chainstore.model.ChainShopDetail;
import com.ixtefen.android.ocha.framework.service.popnotification.model.PopNotification;
import com.ixtefen.android.ocha.presentation.view.base.BaseView;
import com.ixtefen.android.ocha.presentation.view.base.ContextView;

public interface ChainStoreView extends ContextView, BaseView<ChainShopDetail> {

    void refreshStoreList();

    void showShops(ChainShopDetail chainShopDetail);

    void showPopNotification(PopNotification popNotification);

    void showProgress(boolean isShowProgress);

    void openStoreSettings();

}
