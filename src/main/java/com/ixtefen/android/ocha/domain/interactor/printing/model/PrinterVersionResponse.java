/*
 * Maps only the printer_version number from JSON, and leaves it 0 when absent.
 */
package com.ixtefen.android.ocha.domain.interactor.printing.model;

import com.google.gson.annotations.SerializedName;

public class PrinterVersionResponse {
    @SerializedName("printer_version")
    public long printerVersion;
}
