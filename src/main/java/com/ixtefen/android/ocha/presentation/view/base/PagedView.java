package com.ixtefen.android.ocha.presentation.view.base;

/**
 * View that loads its content page by page.
 */
public interface PagedView extends BaseView2 {

    /**
     * Refreshes the paged component.
     */
    void refreshPage();

    /**
     * Loads the next page.
     */
    void loadNextPage();
}
