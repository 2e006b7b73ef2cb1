/*
 * Creates an OrderItemView in code and fills its four view fields through the AndroidAnnotations
 * notifier, in the same steps as the detail-view wrapper. It inflates the same ocha_order_item
 * layout, so both row types share one set of ids; this one does not look up the point-excluded
 * tag.
 */
package com.ixtefen.android.ocha.presentation.view.order.item;

import android.content.Context;
import android.view.View;

import com.ixtefen.android.ocha.commonui.widget.OcTextView;
import com.ochapos.manager.th.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class OrderItemViewWrapper extends OrderItemView
        implements HasViews, OnViewChangedListener {

    /**
     * Makes sure the layout is inflated only once, even if onFinishInflate is called again.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * Runs onFinishInflate right after construction, so the returned view already has its layout
     * and its fields bound.
     */
    public static OrderItemView build(Context context) {
        OrderItemViewWrapper instance = new OrderItemViewWrapper(context);
        instance.onFinishInflate();
        return instance;
    }

    public OrderItemViewWrapper(Context context) {
        super(context);
        init_();
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Inflating with this view as the root adds the layout's views as its children before
            // the notifier fires, so the lookups can find them.
            inflate(getContext(), R.layout.ocha_order_item, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    // Registers this view with its own notifier, then restores the previous one
    private void init_() {
        // Registration only reaches the notifier that is current at the time, which is why the
        // notifiers are swapped around this call.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Lookups go through the view's own findViewById, so only this view and its children are
        // searched.
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup goes back through internalFindViewById on the HasViews passed in, which is
        // this view.
        nameView = (OcTextView) hasViews.internalFindViewById(R.id.oc_text_item_name);
        quantityView = (OcTextView) hasViews.internalFindViewById(R.id.oc_text_item_quantity);
        priceView = (OcTextView) hasViews.internalFindViewById(R.id.oc_text_item_price);
        priceModifierView = (OcTextView) hasViews.internalFindViewById(R.id.oc_text_price_modifier);
    }
}
