/*
 * Backs a RecyclerView with an in-memory list of items, where each row is a view that binds itself
 * through ItemViewHolder.ItemBinder. Subclasses only create the row view. Binding stores the item
 * and its position as view tags, and the optional click listener reads those tags back when a row
 * is tapped. The add, set and clear methods change the list and then send the matching
 * RecyclerView change notice.
 */
package com.ixtefen.android.ocha.presentation.widget;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.logging.core.Logger2;
import com.ochapos.manager.th.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class BaseItemAdapter<T, V extends View & ItemViewHolder.ItemBinder<T>>
    extends RecyclerView.Adapter<ItemViewHolder<T, V>>{
    protected final List<T> items = new ArrayList<>();
    protected OnItemClickListener<T> itemClickListener;

    public interface OnItemClickListener<T> {
        void onItemClick(final T item, int position);
    }

    protected abstract V createItemView(ViewGroup parent, int viewType);

    @Override
    public ItemViewHolder<T, V> onCreateViewHolder(final ViewGroup parent, final int viewType) {
        final V itemView = createItemView(parent, viewType);
        // The listener is attached only when a row view is created, so setOnItemClickListener has
        // to be called before rows are created; rows made while it is null never report clicks.
        if (itemClickListener != null) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    try {
                        // Both values come from the tags written in onBindViewHolder; any
                        // exception from the casts or from the listener is logged and swallowed.
                        itemClickListener.onItemClick((T)v.getTag(R.id.oc_tag_data), (Integer) v.getTag(R.id.oc_tag_position));
                    } catch (Exception e) {
                        Logger2.logException(e);
                    }
                }
            });
        }
        return new ItemViewHolder<>(itemView);
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder<T, V> holder, final int position) {
        final V content = holder.getContent();
        final T data = getItem(position);
        content.setTag(R.id.oc_tag_data, data);
        content.setTag(R.id.oc_tag_position, position);
        content.bind(data, position);
    }

    public T getItem(final int position) {
        // Out-of-range positions, including -1 and any index on an empty list, give null instead
        // of throwing.
        if (position < 0 || position >= items.size()) {
            return null;
        }
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void addItem(T item) {
        if (item == null) {
            return;
        }
        items.add(item);
        notifyItemInserted(items.size() - 1);
    }

    public void addItems(final Collection<T> items) {
        if (items == null || items.isEmpty()) {
            return;
        }
        final int initialCount = this.items.size();
        this.items.addAll(items);
        // Example: with 3 items and 2 added, the notice starts at position 3 and covers positions
        // 3 and 4.
        notifyItemRangeInserted(initialCount, items.size());
    }

    public List<T> getItems() {
        // The live list is returned, so changes made through it send no change notice to the
        // RecyclerView.
        return items;
    }

    public void setItems(final Collection<T> items) {
        this.items.clear();
        if (items != null && !items.isEmpty()) {
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    public void clearItems() {
        this.items.clear();
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(final OnItemClickListener<T> clickListener) {
        this.itemClickListener = clickListener;
    }
}
