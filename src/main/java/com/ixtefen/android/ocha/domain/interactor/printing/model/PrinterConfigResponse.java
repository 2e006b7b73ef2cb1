/*
 * Holds the Gson-mapped printer configuration payload: printers, item printers, device printers
 * and the printer_setting_v2 list. Each list stays null when its key is absent.
 */
package com.ixtefen.android.ocha.domain.interactor.printing.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PrinterConfigResponse {

    @SerializedName("printers")
    public List<Printer> printers;

    @SerializedName("item_printers")
    public List<ItemPrinter> itemPrinters;

    @SerializedName("device_printers")
    public List<DevicePrinter> devicePrinters;

    @SerializedName("printer_setting_v2")
    public List<SettingPrinter> printerSettings;
}
