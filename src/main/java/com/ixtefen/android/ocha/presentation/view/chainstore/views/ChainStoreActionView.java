package com.ixtefen.android.ocha.presentation.view.chainstore.views;

import com.ixtefen.android.ocha.presentation.view.base.ContextView;
import com.ixtefen.android.ocha.presentation.view.base.PagedView;
import com.ixtefen.android.ocha.presentation.view.base.RetryView;

/**
 * View for chain store actions that can retry, reach a context and page; the only action it adds
 * is opening the store editor.
 */
public interface ChainStoreActionView extends RetryView, ContextView, PagedView {

    void openStoreEditor();
}
