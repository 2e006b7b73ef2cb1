/*
 * Abstract binder for one section layout: subclasses give the layout id, create a holder from an
 * inflated root and bind a typed item to it. bind adapts the untyped interface call to
 * bindViewHolder.
 */
package com.ixtefen.android.ocha.commonui.widget.stickyheader;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Creates and binds the view holders of one section layout; registered in StickyHeaderAdapter
 * under its layout resource.
 */
public abstract class SectionFactory<T extends SectionItem, VH extends SectionFactory.SectionViewHolder>
        implements com.ixtefen.android.ocha.commonui.widget.stickyheader.SectionViewHolder {

    public abstract int getLayoutId(StickyHeaderAdapter adapter);

    public abstract VH createViewHolder(View root);

    public abstract void bindViewHolder(StickyHeaderAdapter adapter, VH holder, int position, T item);

    public int getLayoutRes(StickyHeaderAdapter adapter) {
        return getLayoutId(adapter);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void bind(StickyHeaderAdapter adapter, RecyclerView.ViewHolder holder, int position, SectionItem item) {
        // The casts are unchecked: a holder or item of the wrong class fails with
        // ClassCastException at runtime, not at compile time.
        bindViewHolder(adapter, (VH) holder, position, (T) item);
    }

    public static class SectionViewHolder extends RecyclerView.ViewHolder {
        public SectionViewHolder(View itemView) {
            super(itemView);
        }
    }
}
