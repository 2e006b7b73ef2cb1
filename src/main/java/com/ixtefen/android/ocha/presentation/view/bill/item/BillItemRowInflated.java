/*
 * Supplies the concrete BillItemRow that builds its own views. create constructs it and then calls
 * onFinishInflate, which inflates the bill item row layout into this view. Inflation then notifies
 * the listener registered in init, so onViewChanged can look up each child view and apply the
 * separator color. Until onFinishInflate has run, the inherited view fields are null and bindItem
 * cannot be used.
 */
package com.ixtefen.android.ocha.presentation.view.bill.item;

import android.content.Context;
import android.view.View;

import com.ochapos.manager.th.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BillItemRowInflated extends BillItemRow implements HasViews, OnViewChangedListener {
    /**
     * Guards against inflating the layout twice if onFinishInflate is called again.
     */
    private boolean inflated = false;

    private final OnViewChangedNotifier viewHelper = new OnViewChangedNotifier();

    public BillItemRowInflated(Context context) {
        super(context);
        init();
    }

    public static BillItemRow create(Context context) {
        BillItemRowInflated billItemRowInflated = new BillItemRowInflated(context);
        // The view is built in code rather than from XML, so onFinishInflate has to be triggered
        // by hand to inflate and assign the children.
        billItemRowInflated.onFinishInflate();
        return billItemRowInflated;
    }

    public void onFinishInflate() {
        if (!inflated) {
            inflated = true;
            inflate(getContext(), R.layout.ocha_item_bill_item_row, this);
            viewHelper.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init() {

        // Temporarily makes viewHelper the current notifier, so that registering this listener
        // attaches it to viewHelper. The previous notifier is then restored.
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
        titleText = finder.internalFindViewById(R.id.oc_text_bill_item_title);
        quantityText = finder.internalFindViewById(R.id.oc_text_bill_tem_quantity);
        priceText = finder.internalFindViewById(R.id.oc_text_bill_item_price);
        priceNameText = finder.internalFindViewById(R.id.oc_text_bill_item_price_name);
        weightText = finder.internalFindViewById(R.id.oc_text_bill_item_weight);
        modifierText = finder.internalFindViewById(R.id.oc_text_bill_item_modifier);
        noteText = finder.internalFindViewById(R.id.oc_text_bill_item_note);
        contentView = finder.internalFindViewById(R.id.oc_layout_content);
        separatorView = finder.internalFindViewById(R.id.oc_layout_separator);
        dividerView = finder.internalFindViewById(R.id.oc_divider);
        discountDividerView = finder.internalFindViewById(R.id.oc_discount_divider);
        spacingView = finder.internalFindViewById(R.id.oc_view_spacing);
        discountsContainer = finder.internalFindViewById(R.id.oc_layout_discounts_surcharges);
        applySeparatorColor();
        return;
    }
}
