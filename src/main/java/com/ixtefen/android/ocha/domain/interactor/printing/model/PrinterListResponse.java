/*
 * Extends BaseResponse with four Gson-mapped lists: device printers, item printers, printers and
 * printer_setting_v2 settings. Each list is null when its key is missing.
 */
package com.ixtefen.android.ocha.domain.interactor.printing.model;

import com.ixtefen.android.ocha.domain.interactor.sync.BaseResponse;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PrinterListResponse extends BaseResponse
{
  @SerializedName("device_printers")
  public List<DevicePrinter> devicePrinters;
  @SerializedName("item_printers")
  public List<ItemPrinter> itemPrinters;
  @SerializedName("printers")
  public List<Printer> printers;
  @SerializedName("printer_setting_v2")
  public List<SettingPrinter> printerSettings;
}
