/*
 * Describes how to reach a printer, mapped by Gson: connection id, host and port, plus mode,
 * speed, driver and device flags. Absent keys keep the defaults, such as mode 58 and driver 2.
 */
package com.ixtefen.android.ocha.domain.interactor.printing.model;

import com.google.gson.annotations.SerializedName;

public class PrinterConnection {

  @SerializedName("connection_id")
  public String connectionId;

  @SerializedName("host")
  public String host;

  @SerializedName("port")
  public int port;

  @SerializedName("printer_mode")
  public int printerMode = 58;

  @SerializedName("printer_speed_mode")
  public int printerSpeedMode;

  @SerializedName("isBluetooth_Printer")
  public boolean isBluetoothPrinter = false;

  @SerializedName("isSunmi_Devices")
  public boolean isSunmiDevice = false;

  @SerializedName("printer_driver")
  public int printerDriver = 2;

}
