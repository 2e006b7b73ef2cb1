package com.ixtefen.android.ocha.commonui.widget.stickyheader;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Binds one section item into a recycler view holder (implemented by SectionFactory).
 */
public interface SectionViewHolder {
    /**
     * Implementations may cast holder and item unchecked, so pass matching ones.
     */
    void bind(StickyHeaderAdapter adapter, RecyclerView.ViewHolder holder, int position, SectionItem item);
}
