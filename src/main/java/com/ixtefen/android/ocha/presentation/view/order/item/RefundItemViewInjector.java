/*
 * Inflates the refund row layout into RefundItemView and assigns its four text views. As in
 * OrderPaymentViewInjector, the constructor registers with a private notifier. create() then
 * triggers onFinishInflate, which inflates the layout once and notifies onViewChanged to bind the
 * fields.
 */
package com.ixtefen.android.ocha.presentation.view.order.item;

import android.content.Context;
import android.view.View;

import com.ixtefen.android.ocha.commonui.widget.OcTextView;
import com.ochapos.manager.th.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RefundItemViewInjector extends RefundItemView implements HasViews, OnViewChangedListener {

  /**
   * Prevents a second inflate if onFinishInflate runs again.
   */
  private boolean initialized = false;

  private final OnViewChangedNotifier viewHooks_ = new OnViewChangedNotifier();


  public RefundItemViewInjector(final Context context) {
    super(context);
    init_();
  }

  /**
   * Runs onFinishInflate itself because the row is created in code, not from XML.
   */
  public static RefundItemView create(final Context context) {
    RefundItemViewInjector i_ = new RefundItemViewInjector(context);
    i_.onFinishInflate();
    return i_;
  }

  @Override
  public void onFinishInflate() {
    if (!initialized) {
      initialized = true;
      inflate(getContext(), R.layout.ocha_view_refund_item, this);
      viewHooks_.notifyViewChanged(this);
    }
    super.onFinishInflate();
  }

  private void init_() {
    // Temporarily installs viewHooks_ so the listener registration lands on this view's own
    // notifier, then restores the previous notifier.
    OnViewChangedNotifier previousViewHooks = OnViewChangedNotifier.replaceNotifier(viewHooks_);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    OnViewChangedNotifier.replaceNotifier(previousViewHooks);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    return findViewById(id);
  }

  @Override
  public void onViewChanged(HasViews finder) {
    this.reasonText = (OcTextView) finder.internalFindViewById(R.id.oc_text_row_reason);
    this.tagText = (OcTextView) finder.internalFindViewById(R.id.oc_text_row_tag);
    this.dateText = (OcTextView) finder.internalFindViewById(R.id.oc_text_row_date);
    this.amountText = (OcTextView) finder.internalFindViewById(R.id.oc_text_row_amount);
  }

}
