/*
 * Builds an OrderItemDetailView in code by inflating the ocha_order_item layout into itself and
 * wiring its view fields through the AndroidAnnotations listener pattern. The constructor
 * registers the instance as a listener on its own notifier. build then calls onFinishInflate,
 * which inflates once and fires that notifier, and the notifier calls onViewChanged to look up the
 * five child views. A bare constructor call leaves the fields null until onFinishInflate runs, so
 * instances should come from build.
 */
package com.ixtefen.android.ocha.presentation.view.order.item;

import android.content.Context;
import android.view.View;

import com.ixtefen.android.ocha.commonui.widget.OcTextView;
import com.ochapos.manager.th.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class OrderItemDetailViewWrapper extends OrderItemDetailView
        implements HasViews, OnViewChangedListener {

    /**
     * Guards the inflate so that a second onFinishInflate call, from build or from the framework,
     * does not add the layout twice.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * Returns the view already inflated and with its fields bound, typed as the base view.
     */
    public static OrderItemDetailView build(Context context) {
        OrderItemDetailViewWrapper instance = new OrderItemDetailViewWrapper(context);
        instance.onFinishInflate();
        return instance;
    }

    public OrderItemDetailViewWrapper(Context context) {
        super(context);
        init_();
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.ocha_order_item, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        // The superclass hook runs on every call, whether or not this call inflated.
        super.onFinishInflate();
    }

    // Registers this view with its own notifier, then restores the previous one
    private void init_() {
        // Swapping in this view's notifier makes the static register call attach the listener
        // here, not to whatever notifier is current at the time.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // This is an unchecked generic cast. A view of the wrong type fails with
        // ClassCastException at the caller's explicit cast in onViewChanged.
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The inflated layout must contain each of these ids. A missing id leaves its field null,
        // and bind then fails when it uses that field.
        nameView = (OcTextView) hasViews.internalFindViewById(R.id.oc_text_item_name);
        quantityView = (OcTextView) hasViews.internalFindViewById(R.id.oc_text_item_quantity);
        pointExcludedView = (OcTextView) hasViews.internalFindViewById(R.id.oc_point_excluded_tag);
        priceView = (OcTextView) hasViews.internalFindViewById(R.id.oc_text_item_price);
        priceModifierView = (OcTextView) hasViews.internalFindViewById(R.id.oc_text_price_modifier);
    }
}
