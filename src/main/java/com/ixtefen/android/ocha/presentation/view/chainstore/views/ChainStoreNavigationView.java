/*
 * Interface for a chain store screen that can retry, reach a context, and page, and that can also
 * open the details of a store.
 */
package com.ixtefen.android.ocha.presentation.view.chainstore.views;

import com.ixtefen.android.ocha.presentation.view.base.ContextView;
import com.ixtefen.android.ocha.presentation.view.base.PagedView;
import com.ixtefen.android.ocha.presentation.view.base.RetryView;

public interface ChainStoreNavigationView extends RetryView, ContextView, PagedView {

    void openStoreDetails();
}
