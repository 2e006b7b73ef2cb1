package com.ixtefen.android.ocha.presentation.view.chainstore.views;

import com.ixtefen.android.ocha.presentation.view.base.ContextView;
import com.ixtefen.android.ocha.presentation.view.base.PagedView;
import com.ixtefen.android.ocha.presentation.view.base.RetryView;

/**
 * View for chain store actions that can retry, reach a context and page; the only actions it adds
 * are opening the store editor and putting back the edits of a failed save.
 */
public interface ChainStoreActionView extends RetryView, ContextView, PagedView {

    void openStoreEditor();

    /** The update failed: the edits written into the shop for it are put back, so Save can be tapped again. */
    void onSaveFailed();
}
