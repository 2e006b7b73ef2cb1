/*
 * View that can hide progress and show a message as text or as a string resource id.
 */
package com.ixtefen.android.ocha.presentation.view.base;

/**
 * Progress View
 *
 */
public interface ProgressView<T> extends BaseView2 {
    void hide();

    void showMessage(String errMsg);

    void showMessage(int id);
}
