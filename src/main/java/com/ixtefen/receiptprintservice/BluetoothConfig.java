package com.ixtefen.receiptprintservice;

/** A printer reached over Bluetooth RFCOMM at a MAC address. */
public class BluetoothConfig extends PrintRequest {
    private final String macAddress;

    public BluetoothConfig(String printerKey, String macAddress, boolean highSpeed, boolean silentMode) {
        super(printerKey, highSpeed, silentMode);
        this.macAddress = macAddress;
    }

    /**
     * Defaults to slow chunked mode (not high-speed) with the beep on.
     */
    public BluetoothConfig(String printerKey, String macAddress) {
        this(printerKey, macAddress, false, false);
    }

    public String getMacAddress() {
        return macAddress;
    }
}
