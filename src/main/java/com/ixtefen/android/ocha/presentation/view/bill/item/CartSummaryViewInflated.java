/*
 * Supplies the concrete CartSummaryView that builds its own views. create constructs it and calls
 * onFinishInflate, which inflates the bill row layout once. Through the notifier registered in
 * init, that runs onViewChanged to look up the name, amount, count, time and customer-time views.
 * bind must not run before that lookup, because those fields start out null.
 */
package com.ixtefen.android.ocha.presentation.view.bill.item;

import android.content.Context;
import android.view.View;

import com.ochapos.manager.th.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CartSummaryViewInflated extends CartSummaryView implements HasViews, OnViewChangedListener {
    private boolean inflated = false;

    private final OnViewChangedNotifier viewHelper = new OnViewChangedNotifier();

    public CartSummaryViewInflated(Context context) {
        super(context);
        init();
    }

    /**
     * Needed because the view is made in code, not inflated from XML, so nothing else calls
     * onFinishInflate.
     */
    public static CartSummaryView create(Context context) {
        CartSummaryViewInflated cartSummaryViewInflated = new CartSummaryViewInflated(context);
        cartSummaryViewInflated.onFinishInflate();
        return cartSummaryViewInflated;
    }

    public void onFinishInflate() {
        if (!this.inflated) {
            inflated = true;
            inflate(getContext(), R.layout.ocha_item_bill_row, this);
            viewHelper.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init() {
        // Swaps in viewHelper only while registering this listener, then restores the previous
        // global notifier.
        OnViewChangedNotifier helper = OnViewChangedNotifier.replaceNotifier(viewHelper);
        OnViewChangedListener reference = this;
        OnViewChangedNotifier.registerOnViewChangedListener(reference);
        OnViewChangedNotifier.replaceNotifier(helper);

    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        nameText = finder.internalFindViewById(R.id.oc_text_name);
        amountText = finder.internalFindViewById(R.id.oc_text_amount);
        countText = finder.internalFindViewById(R.id.oc_text_no_of_customers);
        timeText = finder.internalFindViewById(R.id.oc_text_time);
        customerTimeView = finder.internalFindViewById(R.id.oc_customer_time);
        return;
    }
}
