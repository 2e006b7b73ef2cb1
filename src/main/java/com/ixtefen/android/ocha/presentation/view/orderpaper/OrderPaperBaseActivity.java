/*
 * Shows a list of products as order paper items. initPage creates the presenter, injects it
 * through the screen component, picks the text language and asks the presenter to load. The
 * presenter reports back through showLoading, showMessage and showOrders, and showOrders rebuilds
 * the container with one item view per product.
 */
package com.ixtefen.android.ocha.presentation.view.orderpaper;

import android.view.View;
import android.view.ViewGroup;

import com.ixtefen.android.ocha.commonui.widget.OcActionBar;
import com.ixtefen.android.ocha.domain.interactor.subscription.Product;
import com.ixtefen.android.ocha.domain.interactor.tracking.TrackingPage;
import com.ixtefen.android.ocha.presentation.app.OchaManagerApp;
import com.ixtefen.android.ocha.presentation.helper.UiUtils;
import com.ixtefen.android.ocha.presentation.view.activity.BaseActivity;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;

import java.util.Collections;
import java.util.List;

public class OrderPaperBaseActivity extends BaseActivity implements OrderPaperView {
    OcActionBar actionBar;
    View loadingView;
    ViewGroup orderContainer;
    private boolean englishLocale;
    private OrderPaperPresenter presenter;

    void initPage() {
        // Without a screen component nothing is set up and presenter stays null, so getPresenter
        // also returns null.
        if (getScreenComponent() == null) {
            return;
        }
        this.presenter = new OrderPaperPresenter(this);
        getScreenComponent().inject(this.presenter);
        // English shows the primary texts of each item, other languages the local ones
        if ("en".equals(OchaManagerApp.getInstance().getLanguage())) {
            this.englishLocale = true;
        } else {
            this.englishLocale = false;
        }
        this.actionBar.showActionImage();
        this.actionBar.setActionListener(new OcActionBar.ActionListener() {
            @Override
            public void onAction() {
            }

            @Override
            public void onNavigate() {
                OrderPaperBaseActivity.this.onBackPressed();
            }
        });
        this.presenter.loadOrders();
    }

    @Override
    protected BasePresenter getPresenter() {
        return this.presenter;
    }

    @Override
    public void showLoading(boolean z) {
        // 0 is View.VISIBLE and 8 is View.GONE, so a hidden loading view takes no space in the
        // layout.
        this.loadingView.setVisibility(z ? 0 : 8);
    }

    @Override
    public void showMessage(String str) {
        UiUtils.showDialog(this, str);
    }

    @Override
    public TrackingPage createTrackingEvent() {
        return new TrackingPage("ocm_my_shop_payment_order_paper", null, null);
    }

    @Override
    public void showOrders(List<Product> list) {
        // A null or empty list leaves any items already shown in place. Otherwise the list is
        // sorted in place by Product's natural order, and the container is cleared before it is
        // refilled, so repeated calls don't duplicate items.
        if (list != null && !list.isEmpty()) {
            Collections.sort(list);
            this.orderContainer.removeAllViews();
            for (Product product : list) {
                PaperItemView create = PaperItemViewInflated.create(this);
                create.bindItem(product, this.englishLocale);
                this.orderContainer.addView(create);
            }
        }
    }
}
