/*
 * Shows each entry as a detail item view created from the stored context. Just before the base
 * adapter binds a view, it copies the adapter's selection and enabled flags into that view.
 */
package com.ixtefen.android.ocha.presentation.view.library.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ixtefen.android.ocha.presentation.view.library.itemview.ItemDetailView;
import com.ixtefen.android.ocha.presentation.view.library.itemview.ItemView;
import com.ixtefen.android.ocha.presentation.widget.ItemViewHolder;

public class DetailItemAdapter extends com.ixtefen.android.ocha.presentation.widget.BaseItemAdapter {

    public boolean showSelection;
    public boolean enabled = true; // for making disabled items

    /**
     * Set by ContextDetailItemAdapter and passed to ItemDetailView.create for every new row.
     */
    Context context;

    protected ItemView createDetailItemView(ViewGroup parent, int type) {
        return ItemDetailView.create(context);
    }

    @Override
    protected View createItemView(ViewGroup parent, int type) {
        return createDetailItemView(parent, type);
    }

    /**
     * showSelection becomes the view's showWarning, which adds the low-stock icon to products. The
     * view's bind applies enabled through setEnabled.
     */
    @Override
    public void onBindViewHolder(ItemViewHolder itemViewHolder, int position) {
        ((ItemView) itemViewHolder.getContent()).showWarning = showSelection;
        ((ItemView) itemViewHolder.getContent()).enabled = enabled;
        super.onBindViewHolder(itemViewHolder, position);
    }
}
