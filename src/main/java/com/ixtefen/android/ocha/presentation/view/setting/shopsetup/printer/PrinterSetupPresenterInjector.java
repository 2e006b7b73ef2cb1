/*
 * Static setters that place each use case into the presenter's package-private fields, one method
 * for each of the five fields. The presenter uses these fields without null checks, so every
 * setter must run on an instance before its load or save methods or destroy are called. Each
 * method only assigns the field, replacing any earlier value.
 */
package com.ixtefen.android.ocha.presentation.view.setting.shopsetup.printer;

import com.ixtefen.android.ocha.domain.interactor.kitchenprint3.KitchenItemListLoader;
import com.ixtefen.android.ocha.domain.interactor.kitchenprint3.PrintItemListUseCase;
import com.ixtefen.android.ocha.domain.interactor.printing.usecase.GetPrinterDetailInteractor;
import com.ixtefen.android.ocha.domain.interactor.printing.usecase.GetPrintersInteractor;
import com.ixtefen.android.ocha.domain.interactor.printing.usecase.SetPrinterEnabledInteractor;

public final class PrinterSetupPresenterInjector {

    public static void injectLoadPrintersUseCase(
            com.ixtefen.android.ocha.presentation.view.setting.shopsetup.printer.PrinterSetupPresenter instance,
            GetPrintersInteractor helper) {
        instance.loadPrintersUseCase = helper;
    }

    public static void injectSavePrinterUseCase(
            com.ixtefen.android.ocha.presentation.view.setting.shopsetup.printer.PrinterSetupPresenter instance,
            GetPrinterDetailInteractor helper) {
        instance.savePrinterUseCase = helper;
    }

    /**
     * The cache field is the use case that savePrinter's success handler runs with the saved
     * printer.
     */
    public static void injectPrinterCache(
            com.ixtefen.android.ocha.presentation.view.setting.shopsetup.printer.PrinterSetupPresenter instance,
            SetPrinterEnabledInteractor helper) {
        instance.printerCache = helper;
    }

    public static void injectLoadClientItemsUseCase(
            com.ixtefen.android.ocha.presentation.view.setting.shopsetup.printer.PrinterSetupPresenter instance,
            KitchenItemListLoader helper) {
        instance.loadClientItemsUseCase = helper;
    }

    public static void injectSaveClientItemsUseCase(
            com.ixtefen.android.ocha.presentation.view.setting.shopsetup.printer.PrinterSetupPresenter instance,
            PrintItemListUseCase helper) {
        instance.saveClientItemsUseCase = helper;
    }
}
