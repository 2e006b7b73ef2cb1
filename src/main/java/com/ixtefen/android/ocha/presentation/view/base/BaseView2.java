package com.ixtefen.android.ocha.presentation.view.base;

/**
 * View layer.
 */
public interface BaseView2 {
}
