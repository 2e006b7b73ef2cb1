package com.ixtefen.receiptprintservice;

/**
 * A print job's printer settings. The printer key names the connection the job goes to.
 * High-speed printers take the job as one stream (no init, cut or status check); the others get
 * large jobs in slow chunks. Silent mode turns the beep off.
 */
public abstract class PrintRequest {
    private final String printerKey;
    /**
     * Not final, unlike the other fields: setHighSpeed can switch the mode after construction.
     */
    private boolean highSpeed;
    private final boolean silentMode;

    protected PrintRequest(String printerKey, boolean highSpeed, boolean silentMode) {
        this.printerKey = printerKey;
        this.highSpeed = highSpeed;
        this.silentMode = silentMode;
    }

    public String getPrinterKey() {
        return printerKey;
    }

    public boolean isHighSpeed() {
        return highSpeed;
    }

    public void setHighSpeed(boolean highSpeed) {
        this.highSpeed = highSpeed;
    }

    public void setKitchen(boolean kitchen) {
    }

    /**
     * Stream and slow mode are always opposite, both derived from highSpeed.
     */
    public boolean isStreamMode() {
        return highSpeed;
    }

    public boolean isSlowMode() {
        return !highSpeed;
    }

    public boolean isBeepEnabled() {
        return !silentMode;
    }

    /** Input that is not framed is still accepted, read raw. */
    public boolean isCompatible() {
        return true;
    }
}
