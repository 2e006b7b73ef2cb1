/*
 * Contract for a screen that shows printers as tabs: fill the tabs, select a tab by position, and
 * set the select-all state and whether it is visible.
 */
package com.ixtefen.android.ocha.presentation.view.setting.shopsetup.printer;

import com.ixtefen.android.ocha.domain.interactor.printing.model.Printer;
import com.ixtefen.android.ocha.presentation.view.setting.base.BaseSettingView;

import java.util.List;

public interface PrinterSelectionView extends BaseSettingView {
    void showTabs(List<Printer> printers);

    void showSelectedTab(int position);

    void setAllSelected(boolean isAllSelected);

    void setSelectAllVisible(boolean isVisible);
}
