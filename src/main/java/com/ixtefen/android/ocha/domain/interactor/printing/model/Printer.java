/*
 * Models a printer record that Gson maps from snake_case JSON keys and that extends SyncEntity.
 * Integer codes select connection protocol, brand, purpose, speed and mode, and the is* helpers
 * compare those fields against the class constants. The transient settings, pending flag and
 * device sync state are local only, because Gson skips transient fields. Printers sort by the
 * inherited addTime. The kitchen role is read from the attached settings list, not from the mode
 * field.
 */
package com.ixtefen.android.ocha.domain.interactor.printing.model;

import com.ixtefen.android.ocha.domain.interactor.sync.SyncEntity;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Printer extends SyncEntity implements Comparable {
  public static final int PRINTER_MODE_58 = 58;
  public static final int PRINTER_MODE_80 = 80;
  public static final int PRINTER_MODE_RECEIPT = 1;
  public static final int PRINTER_MODE_KITCHEN = 2;
  public static final int PRINTER_CONNECT_PROTOCOL_USB = 1;
  public static final int PRINTER_CONNECT_PROTOCOL_NETWORK = 2;
  public static final int PRINTER_CONNECT_PROTOCOL_BLUETOOTH = 3;
  public static final int BRAND_SECOND = 2;
  public static final int PRINTER_PURPOSE_CASHIER = 2;
  public static final int PRINTER_SPEED_MODE_FAST = 2;
  @SerializedName("printer_driver")
  public int printerDriver = 2;
  @SerializedName("printer_mode")
  public int mode = 1;
  @SerializedName("brand")
  public int brand = 0;
  @SerializedName("connection_protocol")
  public int connectProto;
  @SerializedName("ip")
  public String ip;
  @SerializedName("port")
  public int port;
  @SerializedName("usb_vendor_id")
  public int usbVendorID;
  @SerializedName("usb_product_id")
  public int usbProductID;
  @SerializedName("usb_address")
  public String usbAddress;
  @SerializedName("name")
  public String name;
  @SerializedName("is_active")
  public boolean isActive = true;
  @SerializedName("beep")
  public boolean beep = false;
  @SerializedName("printer_purpose")
  public int printerPurpose = 1;
  @SerializedName("printer_speed_mode")
  public int printerSpeedMode;
  public transient boolean pendingSync = false;
  public transient List<SettingPrinter> settings;
  public transient DevicePrinter syncState;

  /**
   * Maps the width codes 58 and 80 to the receipt and kitchen codes 1 and 2. Any other value is
   * returned unchanged, so 80 gives 2 while 2 or 3 stays the same.
   */
  public static int normalizePrinterMode(int paramInt) {
    switch (paramInt) {
      case PRINTER_MODE_58:
        return PRINTER_MODE_RECEIPT;
      case PRINTER_MODE_80:
        return PRINTER_MODE_KITCHEN;
    }
    return paramInt;
  }

  @Override
  public int compareTo(Object paramObject) {
    return compareAddTime((Printer) paramObject);
  }

  public int compareAddTime(Printer paramPrinter) {
    // Sorts in ascending order of addTime. Long.compare avoids the overflow that subtracting two
    // longs could hit.
    return Long.compare(this.addTime, paramPrinter.addTime);
  }

  public boolean isKitchenPrinter() {
    boolean bool = false;
    // Counts as a kitchen printer only when the setting value is "3" or "2". The default "1" means
    // a printer with no matching setting is not a kitchen printer.
    if (getKitchenPrinterSetting().contentEquals("3") || getKitchenPrinterSetting().contentEquals("2")) {
      bool = true;
    }
    return bool;
  }

  /**
   * 获取对应的厨房打印设置
   * @return 未设置时为 "1"
   */
  public String getKitchenPrinterSetting() {
    // Returns the value of the first setting whose field matches the kitchen option id, and
    // ignores any later duplicate. A null or empty list falls through to the default.
    if (this.settings != null && !this.settings.isEmpty()) {
      for (SettingPrinter settingPrinter : this.settings) {
        if (settingPrinter.field == SettingPrinter.PrinterSettingField.KITCHEN_PRINTER_SETTING_OPTION.id) {
          return settingPrinter.value;
        }
      }
    }
    return "1";
  }

  public boolean isHighSpeed() {
    return this.printerSpeedMode == PRINTER_SPEED_MODE_FAST;
  }

  public boolean isReceiptMode() {
    // Treats any mode other than the kitchen code 2 as receipt mode, so an unnormalized 80 counts
    // as receipt until normalizePrinterMode turns it into 2.
    return this.mode != PRINTER_MODE_KITCHEN;
  }

  public boolean isNetworkConnection() {
    return this.connectProto == PRINTER_CONNECT_PROTOCOL_NETWORK;
  }

  public boolean isUsbConnection() {
    return this.connectProto == PRINTER_CONNECT_PROTOCOL_USB;
  }

  public boolean isBluetoothConnection() {
    return this.connectProto == PRINTER_CONNECT_PROTOCOL_BLUETOOTH;
  }

  public boolean isSecondBrand() {
    return this.brand == BRAND_SECOND;
  }

  public boolean isCashierPrinter() {
    return this.printerPurpose == PRINTER_PURPOSE_CASHIER;
  }
}
