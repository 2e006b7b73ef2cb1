/*
 * List entry for the sticky-header adapter that looks up its holder in the adapter's registry by
 * its own view type and keeps it; entries are neither sticky nor selectable unless a subclass
 * overrides this.
 */
package com.ixtefen.android.ocha.commonui.widget.stickyheader;

import androidx.collection.SparseArrayCompat;

public abstract class SectionItem implements StickyHeaderCallback {
    private SectionViewHolder cachedHolder;

    public final SectionViewHolder obtainHolder(StickyHeaderAdapter adapter,
        SparseArrayCompat< ? extends SectionViewHolder> factories,
        int position) {
        // Only the first lookup is kept, so later registry or view-type changes don't reach this
        // item; the position argument is not used.
        if (cachedHolder == null) {
            cachedHolder = factories.get(getViewType(adapter));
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
