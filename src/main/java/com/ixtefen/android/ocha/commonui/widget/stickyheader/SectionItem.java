package com.ixtefen.android.ocha.commonui.widget.stickyheader;

import androidx.c.h;

public abstract class SectionItem implements StickyHeaderItem, StickyHeaderCallback {
    private SectionViewHolder cachedHolder;

    /**
     * The holder is fetched from the factories only on the first call and then reused, so later
     * calls ignore the adapter and position passed in.
     */
    public final SectionViewHolder obtainHolder(StickyHeaderAdapter adapter,
        h< ? extends SectionViewHolder> factories,
        int position) {
        if (cachedHolder == null) {
            cachedHolder = factories.a(getViewType(adapter));
        }
        return cachedHolder;
    }

    public boolean isSticky() {
        return false;
    }

    public boolean isSelectable() {
        return false;
    }
}
