/*
 * Holds a row view that is also its own binder, typed as V so adapters can call bind(item,
 * position) on it without casting.
 */
package com.ixtefen.android.ocha.presentation.widget;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ItemViewHolder<T, V extends View & ItemViewHolder.ItemBinder<T>> extends RecyclerView.ViewHolder {
    private final V content;
    public ItemViewHolder(final V itemView) {
        super(itemView);
        this.content = itemView;
    }

    public V getContent() {
        return content;
    }

    public interface ItemBinder<T> {
        void bind(T item, int position);
    }
}
