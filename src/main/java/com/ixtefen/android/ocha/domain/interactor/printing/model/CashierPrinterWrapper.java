/*
 * Wraps one PrinterConnection under the JSON key cashier_printer for Gson mapping.
 */
package com.ixtefen.android.ocha.domain.interactor.printing.model;

import com.google.gson.annotations.SerializedName;

public class CashierPrinterWrapper {

    @SerializedName("cashier_printer")
    public PrinterConnection cashierPrinter;
}
