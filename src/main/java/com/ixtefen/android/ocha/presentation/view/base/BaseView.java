package com.ixtefen.android.ocha.presentation.view.base;

/**
 * Loadable view that receives one kind of data from its presenter.
 */
public interface BaseView<T> extends LoadableView {

    /**
     * Both callbacks do nothing by default, so a view overrides only the ones it needs.
     */
    default void showData(T data) {
    }

    default void onDataLoaded(T data) {
    }
}
