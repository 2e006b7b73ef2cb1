/*
 * Callbacks the inventory presenter uses to show or hide the hub's content and its disabled and
 * low-stock tabs.
 */
package com.ixtefen.android.ocha.presentation.view.inventory;

import com.ixtefen.android.ocha.presentation.view.base.BaseView2;

public interface InventoryView extends BaseView2 {
    void showInventoryContent(boolean isEnable);

    void setDisableTabVisible(boolean isVisible);

    void setLowStockVisible(boolean isVisible);
}
