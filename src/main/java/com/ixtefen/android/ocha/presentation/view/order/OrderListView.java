/*
 * Contract for an order list display. Callers push lists of OrderInfo or OrderSummary items
 * together with a loadMore or hasNext flag, the chosen date, shop payment settings, an error
 * signal and the data-loaded and hideLoading3 signals. The display must also supply an Android
 * Context, and it extends LoadableView.
 */
package com.ixtefen.android.ocha.presentation.view.order;

import android.content.Context;

import com.ixtefen.android.ocha.domain.interactor.delivery.order.model2.OrderSummary;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderInfo;
import com.ixtefen.android.ocha.domain.interactor.shopsetting.ShopSettings;
import com.ixtefen.android.ocha.presentation.view.base.LoadableView;

import java.util.Date;
import java.util.List;

public abstract interface OrderListView
        extends LoadableView {

    public abstract void showOrders(List<OrderInfo> list, boolean loadMore);

    public abstract void showItems(List<OrderSummary> orderSummaryList, boolean hasNext);

    public abstract void showDate(Date date);

    public abstract void showError();

    public abstract Context getContext();

    public abstract void showPaymentInfo(ShopSettings shopSetting);

    public abstract void onDataLoaded();

    public abstract void hideLoading3();
}
