/*
 * Callbacks the order paper presenter uses to drive its screen: the loading state, an error
 * message and the product list to show.
 */
package com.ixtefen.android.ocha.presentation.view.orderpaper;

import com.ixtefen.android.ocha.domain.interactor.subscription.Product;
import com.ixtefen.android.ocha.presentation.view.base.BaseView2;

import java.util.List;

public interface OrderPaperView extends BaseView2 {
    void showLoading(boolean z);

    void showMessage(String str);

    void showOrders(List<Product> list);
}
