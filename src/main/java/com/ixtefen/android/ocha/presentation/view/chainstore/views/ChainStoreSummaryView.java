/*
 * Interface for a chain store summary screen that can retry, reach a context, and show an empty
 * state.
 */
package com.ixtefen.android.ocha.presentation.view.chainstore.views;

import com.ixtefen.android.ocha.presentation.view.base.ContextView;
import com.ixtefen.android.ocha.presentation.view.base.RetryView;

public interface ChainStoreSummaryView extends RetryView, ContextView {

    public void showEmptyState();

}
