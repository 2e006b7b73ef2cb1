package com.ixtefen.android.ocha.commonui.widget.stickyheader;

/**
 * Section item whose view type is its layout resource, matching the key that
 * StickyHeaderAdapter.registerFactory uses for the factory of that layout.
 */
public abstract class StickyHeaderItem extends SectionItem {
    public abstract int getLayoutId(StickyHeaderAdapter adapter);

    /**
     * This must equal the factory's getLayoutId, or no registered factory matches the item.
     */
    @Override
    public int getViewType(StickyHeaderAdapter adapter) {
        return getLayoutId(adapter);
    }
}
