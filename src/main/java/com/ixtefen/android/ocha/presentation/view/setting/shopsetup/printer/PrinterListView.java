/*
 * Contract for a printer list screen: read and set a loading flag, and display a list of Printer
 * objects.
 */
package com.ixtefen.android.ocha.presentation.view.setting.shopsetup.printer;

import com.ixtefen.android.ocha.domain.interactor.printing.model.Printer;
import com.ixtefen.android.ocha.presentation.view.setting.base.BaseSettingView;

import java.util.List;

public interface PrinterListView extends BaseSettingView {
    boolean isLoading();

    void setLoading(boolean loading);

    void showPrinters(List<Printer> printers);
}
