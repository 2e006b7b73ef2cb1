package com.ixtefen.receiptprintservice;

/** A USB printer, found by its vendor and product id. */
public class PrintRequest2 extends PrintRequest {
    /**
     * Vendor and product id together identify the USB device.
     */
    private final int vendorId;
    private final int productId;

    public PrintRequest2(String printerKey, String usbName, int vendorId, int productId, boolean highSpeed, boolean silentMode) {
        super(printerKey, highSpeed, silentMode);
        this.vendorId = vendorId;
        this.productId = productId;
    }

    public int getVendorId() {
        return vendorId;
    }

    public int getProductId() {
        return productId;
    }
}
