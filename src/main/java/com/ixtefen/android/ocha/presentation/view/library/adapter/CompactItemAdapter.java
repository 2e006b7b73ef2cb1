/*
 * Shows each entry as a compact item view built from the stored context. Before the base adapter
 * binds a view, it pushes the adapter's selection and enabled flags into that view.
 */
package com.ixtefen.android.ocha.presentation.view.library.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ixtefen.android.ocha.presentation.view.library.itemview.ItemDetailView2;
import com.ixtefen.android.ocha.presentation.view.library.itemview.ItemCompactView;
import com.ixtefen.android.ocha.presentation.widget.ItemViewHolder;

public class CompactItemAdapter extends com.ixtefen.android.ocha.presentation.widget.BaseItemAdapter {

    public boolean showSelection;
    public boolean enabled = true; // for making disabled items

    /**
     * Must be set before any view is created. ContextItemAdapter fills it, and
     * createCompactItemView hands it to the view factory.
     */
    Context context;

    protected ItemCompactView createCompactItemView(ViewGroup parent, int type) {
        return ItemDetailView2.create(context);
    }

    @Override
    protected View createItemView(ViewGroup parent, int type) {
        return createCompactItemView(parent, type);
    }

    /**
     * The flags go in before super runs, so they are in place when the view is bound.
     * showSelection becomes showWarning, which turns on the low-stock icon for products.
     */
    @Override
    public void onBindViewHolder(ItemViewHolder itemViewHolder, int position) {
        ((ItemCompactView) itemViewHolder.getContent()).showWarning = showSelection;
        ((ItemCompactView) itemViewHolder.getContent()).enabled = enabled;
        super.onBindViewHolder(itemViewHolder, position);
    }
}
