/*
 * Contract for an order detail display driven by a caller. It must supply an Android Context, and
 * it receives the member account, the order, a list of payment config items and a loading flag to
 * show. It extends LoadableView and sets no required order of calls.
 */
package com.ixtefen.android.ocha.presentation.view.order;

import android.content.Context;

import com.ixtefen.android.ocha.domain.interactor.config.model.ConfigItemGroup;
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberAccountInfo;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderInfo;
import com.ixtefen.android.ocha.presentation.view.base.LoadableView;

import java.util.List;

public abstract interface OrderDetailView
        extends LoadableView {

    public abstract Context getActivityContext();

    public abstract void showMember(MemberAccountInfo memberAccountInfo);

    public abstract void showOrder(OrderInfo orderInfo);

    public abstract void showLoading(boolean loading);

    public abstract void showPayments(List<ConfigItemGroup.ConfigItem> list);

}
