/*
 * Adds layout inflation and view binding to PriceRowView for one price row. The constructor
 * registers the row on its own notifier, and onFinishInflate inflates ocha_item_price into the row
 * once and notifies. onViewChanged binds the remove button and the two inputs, sends remove clicks
 * to notifyRemove and then calls onRemoveTapped.
 */
package com.ixtefen.android.ocha.presentation.view.item;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.ixtefen.android.ocha.commonui.widget.OcPriceEditText;
import com.ochapos.manager.th.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ItemPriceRow_
        extends PriceRowView
        implements HasViews, OnViewChangedListener {

    /**
     * Guards onFinishInflate so the row's layout is inflated at most once.
     */
    private boolean inflated = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ItemPriceRow_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    @Override
    public void onFinishInflate() {
        if (!inflated) {
            inflated = true;
            inflate(getContext(), R.layout.ocha_item_price, this);
            onViewChangedNotifier_.notifyViewChanged(((HasViews) this));
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps in this row's notifier so the registration below lands on it, then restores the
        // previous notifier.
        OnViewChangedNotifier previousNotifier =
                OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        removeButton = ((ImageView) hasViews.internalFindViewById(R.id.oc_btn_delete));
        priceNameInput = ((EditText) hasViews.internalFindViewById(R.id.oc_edit_price_name));
        priceInput = ((OcPriceEditText) hasViews.internalFindViewById(R.id.oc_edit_price));
        {
            // Without a remove button in the layout, no click handler is attached.
            View view = removeButton;
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        notifyRemove();
                    }
                });
            }
        }
        // onRemoveTapped runs once, during binding, and is not tied to a click; clicks go to
        // notifyRemove.
        onRemoveTapped();
    }

}
