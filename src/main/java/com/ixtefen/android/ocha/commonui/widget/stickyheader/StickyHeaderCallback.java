package com.ixtefen.android.ocha.commonui.widget.stickyheader;

/**
 * Gives the view type of a section; the adapter keys its factories by that type.
 */
public interface StickyHeaderCallback {
    /**
     * Sections that return equal types are bound by the same factory.
     */
    int getViewType(StickyHeaderAdapter adapter);
}
