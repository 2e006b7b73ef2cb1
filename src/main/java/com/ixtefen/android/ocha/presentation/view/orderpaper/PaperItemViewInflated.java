/*
 * Builds PaperItemView instances with their layout inflated and text fields bound. The constructor
 * registers this view with its own notifier. create then calls onFinishInflate, which inflates the
 * layout into this view once and notifies, and onViewChanged looks up the three text views. Views
 * made with the plain constructor have null text fields until onFinishInflate runs.
 */
package com.ixtefen.android.ocha.presentation.view.orderpaper;

import android.content.Context;
import android.view.View;

import com.ixtefen.android.ocha.commonui.widget.OcTextView;
import com.ochapos.manager.th.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PaperItemViewInflated extends PaperItemView implements HasViews, OnViewChangedListener {
    private boolean inflated = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public PaperItemViewInflated(Context context) {
        super(context);
        injectViews();
    }

    public static PaperItemView create(Context context) {
        PaperItemViewInflated inflated2 = new PaperItemViewInflated(context);
        inflated2.onFinishInflate();
        return inflated2;
    }

    @Override
    public void onFinishInflate() {
        // The flag keeps the layout from being added twice if onFinishInflate is called again.
        if (!this.inflated) {
            this.inflated = true;
            inflate(getContext(), R.layout.ocha_view_printer_paper, this);
            this.onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void injectViews() {
        // The swap and restore make registration go to this view's notifier while leaving the
        // current one as it was.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int i) {
        return (T) findViewById(i);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        this.nameText = (OcTextView) hasViews.internalFindViewById(R.id.oc_text_type);
        this.priceText = (OcTextView) hasViews.internalFindViewById(R.id.oc_text_price);
        this.descriptionText = (OcTextView) hasViews.internalFindViewById(R.id.oc_text_desc);
    }
}
