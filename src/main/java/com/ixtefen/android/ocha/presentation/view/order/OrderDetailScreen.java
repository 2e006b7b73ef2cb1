/*
 * Declares no members of its own, so an order detail screen is simply a BaseView2.
 */
package com.ixtefen.android.ocha.presentation.view.order;

import com.ixtefen.android.ocha.presentation.view.base.BaseView2;

public interface OrderDetailScreen extends BaseView2 {
}
