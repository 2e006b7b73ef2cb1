/*
 * Inflates the payment card layout into OrderPaymentView, assigns its view fields and wires the
 * header clicks. The constructor registers this instance with a private OnViewChangedNotifier.
 * create() then runs onFinishInflate, which inflates the layout once and fires that notifier, so
 * onViewChanged binds the fields, sets the click listeners and finally calls initContext.
 * Instances should come from create(), because the plain constructor leaves every field null until
 * onFinishInflate runs.
 */
package com.ixtefen.android.ocha.presentation.view.order.item;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.ixtefen.android.ocha.commonui.widget.OcSectionView;
import com.ixtefen.android.ocha.commonui.widget.OcTitleContentRowView;
import com.ochapos.manager.th.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class OrderPaymentViewInjector extends OrderPaymentView implements HasViews, OnViewChangedListener {

  /**
   * Guards against inflating the layout a second time if onFinishInflate is also called by the
   * framework.
   */
  private boolean initialized = false;

  private final OnViewChangedNotifier viewHooks_ = new OnViewChangedNotifier();


  public OrderPaymentViewInjector(final Context context) {
    super(context);
    init_();
  }

  /**
   * Calls onFinishInflate by hand because the view is built in code rather than inflated from XML,
   * so nothing else triggers it.
   */
  public static OrderPaymentView create(final Context context) {
    OrderPaymentViewInjector i_ = new OrderPaymentViewInjector(context);
    i_.onFinishInflate();
    return i_;
  }

  @Override
  public void onFinishInflate() {
    if (!initialized) {
      initialized = true;
      // Attaches the inflated layout under this view, then notifies the registered listener, which
      // is this instance, to look up its children.
      inflate(getContext(), R.layout.ocha_item_order_payment, this);
      viewHooks_.notifyViewChanged(this);
    }
    super.onFinishInflate();
  }

  private void init_() {
    // Swaps in this view's notifier so registerOnViewChangedListener adds the listener to
    // viewHooks_ rather than to whatever notifier was current, then restores the previous one.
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
    this.sectionTitle = (OcSectionView) finder.internalFindViewById(R.id.oc_section_title);
    this.receiptNumberRow = (OcTitleContentRowView) finder.internalFindViewById(R.id.oc_row_receipt_number);
    this.itemsRow = (OcTitleContentRowView) finder.internalFindViewById(R.id.oc_row_items);
    this.itemsLayout = (LinearLayout) finder.internalFindViewById(R.id.oc_layout_order_items);
    this.discountsRow = (OcTitleContentRowView) finder.internalFindViewById(R.id.oc_row_discounts);
    this.discountsLayout = (LinearLayout) finder.internalFindViewById(R.id.oc_layout_order_discounts);
    this.serviceChargeTaxRow = (OcTitleContentRowView) finder.internalFindViewById(R.id.oc_row_service_charge_tax);
    this.serviceChargeTaxLayout = (LinearLayout) finder.internalFindViewById(R.id.oc_layout_order_service_charge_tax);
    this.tipsRow = (OcTitleContentRowView) finder.internalFindViewById(R.id.oc_row_tips);
    this.paymentRow = (OcTitleContentRowView) finder.internalFindViewById(R.id.oc_row_payment);
    this.refundRow = (OcTitleContentRowView) finder.internalFindViewById(R.id.oc_row_refund);
    this.refundLayout = (LinearLayout) finder.internalFindViewById(R.id.oc_layout_order_refund);
    this.paymentDetailLayout = (LinearLayout) finder.internalFindViewById(R.id.oc_layout_payment_detail);
    // Each listener is attached only if its view was found in the inflated layout.
    if (paymentRow != null) {
      paymentRow.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          OrderPaymentViewInjector.this.togglePaymentDetail();
        }
      });
    }
    if (itemsRow != null) {
      itemsRow.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          OrderPaymentViewInjector.this.toggleItems();
        }
      });
    }
    if (discountsRow != null) {
      discountsRow.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          OrderPaymentViewInjector.this.toggleDiscounts();
        }
      });
    }
    if (serviceChargeTaxRow != null) {
      serviceChargeTaxRow.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          OrderPaymentViewInjector.this.toggleServiceCharge();
        }
      });
    }
    if (refundRow != null) {
      refundRow.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          OrderPaymentViewInjector.this.toggleRefund();
        }
      });
    }
    // Runs last, so the context field is set only after all views are bound.
    initContext();
  }

}
