/*
 * Concrete BillItemView that inflates the ocha_item_bill_item_row layout into itself and fills the
 * parent's package-private view fields. The constructor registers this view as a listener on its
 * own notifier. build then calls onFinishInflate, which inflates the layout once and fires the
 * notifier, and that runs onViewChanged to look up every child view and apply the title colour.
 * Until that sequence has run, all the parent's view fields are null, so bind must not be called
 * earlier.
 */
package com.ixtefen.android.ocha.presentation.view.bill.item;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.ixtefen.android.ocha.commonui.widget.OcPriceTextView;
import com.ixtefen.android.ocha.commonui.widget.OcSectionView;
import com.ixtefen.android.ocha.commonui.widget.OcTextView;
import com.ochapos.manager.th.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AnnotatedBillItemView extends BillItemView implements HasViews, OnViewChangedListener {
    /**
     * onFinishInflate runs both from build and possibly from the framework, so this flag keeps the
     * layout from being inflated into the view a second time.
     */
    private boolean inflated = false;
    private final OnViewChangedNotifier bindingHelper = new OnViewChangedNotifier();

    /**
     * Use this instead of the bare constructor: only onFinishInflate inflates the layout and
     * triggers the view lookups that bind depends on.
     */
    public static BillItemView build(Context context) {
        AnnotatedBillItemView result = new AnnotatedBillItemView(context);
        result.onFinishInflate();
        return result;
    }

    public AnnotatedBillItemView(Context context) {
        super(context);
        initBindings();
    }

    @Override
    public void onFinishInflate() {
        if (!inflated) {
            inflated = true;
            inflate(getContext(), R.layout.ocha_item_bill_item_row, this);
            bindingHelper.notifyViewChanged((HasViews) this);
        }

        super.onFinishInflate();
    }

    /**
     * The static current notifier is swapped to this view's own notifier only for the registration
     * call, then restored. This keeps the listener attached to bindingHelper without disturbing
     * any other component's binding.
     */
    private void initBindings() {
        OnViewChangedNotifier previousFinder = OnViewChangedNotifier.replaceNotifier(bindingHelper);
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        OnViewChangedNotifier.replaceNotifier(previousFinder);
    }

    @Override
    public <T extends View> T internalFindViewById(int resId) {
        // Searches only this view's own hierarchy, which holds the inflated row layout.
        return findViewById(resId);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        titleText = ((OcTextView) finder.internalFindViewById(R.id.oc_text_bill_item_title));
        quantityText = ((OcTextView) finder.internalFindViewById(R.id.oc_text_bill_tem_quantity));
        priceText = ((OcPriceTextView) finder.internalFindViewById(R.id.oc_text_bill_item_price));
        nameText = ((OcTextView) finder.internalFindViewById(R.id.oc_text_bill_item_price_name));
        weightText = ((OcTextView) finder.internalFindViewById(R.id.oc_text_bill_item_weight));
        modifierText = ((OcTextView) finder.internalFindViewById(R.id.oc_text_bill_item_modifier));
        noteText = ((OcTextView) finder.internalFindViewById(R.id.oc_text_bill_item_note));
        contentLayout = ((View) finder.internalFindViewById(R.id.oc_layout_content));
        separatorView = ((OcSectionView) finder.internalFindViewById(R.id.oc_layout_separator));
        dividerView = ((View) finder.internalFindViewById(R.id.oc_divider));
        discountDividerView = ((View) finder.internalFindViewById(R.id.oc_discount_divider));
        spacingView = ((View) finder.internalFindViewById(R.id.oc_view_spacing));
        discountsLayout = ((LinearLayout) finder.internalFindViewById(R.id.oc_layout_discounts_surcharges));
        // applyTitleColor dereferences separatorView, so it must stay after the lookups above.
        applyTitleColor();
    }


}
