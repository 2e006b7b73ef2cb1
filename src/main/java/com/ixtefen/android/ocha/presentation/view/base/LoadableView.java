package com.ixtefen.android.ocha.presentation.view.base;

/**
 * View able to show loading state and errors.
 */
public interface LoadableView extends BaseView2 {

    /**
     * Shows an error to the user.
     */
    void showError(Throwable e);

    void showLoading2();

    void hideLoading();

}
