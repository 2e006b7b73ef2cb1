/*
 * Callbacks that PrinterSetupPresenter uses to drive the printer setup screen: a loading flag it
 * checks before some operations, the printer list, one printer's items keyed by clientId, and
 * showError, which the presenter calls after items are saved to a printer.
 */
package com.ixtefen.android.ocha.presentation.view.setting.shopsetup.printer;

import com.ixtefen.android.ocha.domain.interactor.item.model.MenuItem2;
import com.ixtefen.android.ocha.domain.interactor.printing.model.Printer;
import com.ixtefen.android.ocha.presentation.view.setting.base.BaseSettingView;

import java.util.List;

public interface PrinterSetupView extends BaseSettingView {
    boolean isLoading();

    void setLoading(boolean loading);

    void showPrinters(List<Printer> printers);

    void showClientItems(String clientId, List<? extends MenuItem2> items);

    void showError(String clientId);
}
