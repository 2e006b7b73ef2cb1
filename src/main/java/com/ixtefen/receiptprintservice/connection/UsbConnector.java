package com.ixtefen.receiptprintservice.connection;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.os.Build;

import java.io.IOException;

/**
 * Talks to a USB printer (found by vendor and product id) through its bulk OUT endpoint. When
 * permission has to be asked for, the answer arrives later and is told to the connection as a
 * connect result (512 connected, 513 failed).
 */
class UsbConnector {
    private static final String ACTION_USB_PERMISSION = "com.ixtefen.receiptprintservice.USB_PERMISSION";

    private final Context context;
    private final PrinterConnection connection;
    private final UsbManager usbManager;
    private UsbDeviceConnection deviceConnection;
    private UsbInterface usbInterface;
    private UsbEndpoint endpoint;
    private BroadcastReceiver permissionReceiver;

    UsbConnector(Context context, PrinterConnection connection) {
        // The application context is kept so the connector, and the receiver it registers, hold no
        // short-lived context.
        this.context = context.getApplicationContext();
        this.connection = connection;
        // May be null on devices without USB host support; findDevice then finds nothing.
        this.usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
    }

    private UsbDevice findDevice(int vendorId, int productId) {
        if (usbManager == null) {
            return null;
        }
        // The first attached device matching both ids is used.
        for (UsbDevice device : usbManager.getDeviceList().values()) {
            if (device.getVendorId() == vendorId && device.getProductId() == productId) {
                return device;
            }
        }
        return null;
    }

    /** True when permission is held and the printer is opened. */
    boolean hasPermission(int vendorId, int productId) {
        UsbDevice device = findDevice(vendorId, productId);
        // Opens the device as a side effect; false when permission is held but no bulk OUT
        // endpoint can be claimed.
        return device != null && usbManager.hasPermission(device) && open(device);
    }

    /** Asks the user for permission; false when no such device is attached. */
    boolean requestPermission(final String reqId, int vendorId, int productId) {
        final UsbDevice device = findDevice(vendorId, productId);
        if (device == null) {
            // Failure is reported to the connection as well as returned as false.
            connection.notifyConnectStatus(reqId, 513);
            return false;
        }
        // One-shot: the receiver unregisters itself on the first answer, granted or not.
        permissionReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context ctx, Intent intent) {
                unregister();
                boolean granted = intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false);
                if (granted && open(device)) {
                    // The connection state is set before the connect result is reported.
                    connection.setState(256);
                    connection.notifyConnectStatus(reqId, 512);
                } else {
                    connection.notifyConnectStatus(reqId, 513);
                }
            }
        };
        context.registerReceiver(permissionReceiver, new IntentFilter(ACTION_USB_PERMISSION));
        // From Android 12 a PendingIntent must state its mutability; mutable lets the system add
        // EXTRA_PERMISSION_GRANTED to it.
        int flags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE : 0;
        // setPackage makes the broadcast explicit to this app.
        usbManager.requestPermission(device, PendingIntent.getBroadcast(context, 0, new Intent(ACTION_USB_PERMISSION).setPackage(context.getPackageName()), flags));
        return true;
    }

    private synchronized boolean open(UsbDevice device) {
        // An open connection is reused whichever device is passed.
        if (isConnected()) {
            return true;
        }
        for (int i = 0; i < device.getInterfaceCount(); i++) {
            UsbInterface itf = device.getInterface(i);
            for (int e = 0; e < itf.getEndpointCount(); e++) {
                UsbEndpoint ep = itf.getEndpoint(e);
                // The first bulk OUT endpoint across all interfaces is the only one the printer is
                // written through.
                if (ep.getType() == UsbConstants.USB_ENDPOINT_XFER_BULK && ep.getDirection() == UsbConstants.USB_DIR_OUT) {
                    // The device is opened only once a usable endpoint is seen.
                    UsbDeviceConnection conn = usbManager.openDevice(device);
                    if (conn == null) {
                        return false;
                    }
                    // force=true lets the claim detach a kernel driver; on failure the connection
                    // is closed so it is not left open.
                    if (!conn.claimInterface(itf, true)) {
                        conn.close();
                        return false;
                    }
                    deviceConnection = conn;
                    usbInterface = itf;
                    endpoint = ep;
                    return true;
                }
            }
        }
        return false;
    }

    synchronized boolean isConnected() {
        return deviceConnection != null && endpoint != null;
    }

    /**
     * Synchronized with open and release, so a write never runs while the connection is being
     * opened or torn down.
     */
    synchronized void write(String reqId, byte[] data) throws IOException {
        if (!isConnected()) {
            throw new IOException("USB printer not connected for " + reqId);
        }
        int offset = 0;
        while (offset < data.length) {
            // At most 16384 bytes per transfer: a 40000-byte job goes as 16384, 16384 and 7232,
            // each with a 15 s timeout.
            int len = Math.min(16384, data.length - offset);
            int sent = deviceConnection.bulkTransfer(endpoint, data, offset, len, 15000);
            // A negative count ends the write with an error; a short count just advances the
            // offset and the rest is sent next.
            if (sent < 0) {
                throw new IOException("USB bulk transfer failed for " + reqId);
            }
            offset += sent;
        }
    }

    private void unregister() {
        if (permissionReceiver != null) {
            try {
                context.unregisterReceiver(permissionReceiver);
            } catch (IllegalArgumentException ignored) {
            }
            permissionReceiver = null;
        }
    }

    synchronized void release() {
        unregister();
        if (deviceConnection != null) {
            if (usbInterface != null) {
                // The claimed interface is released before the connection is closed.
                deviceConnection.releaseInterface(usbInterface);
            }
            deviceConnection.close();
        }
        // Cleared even when nothing was open, so isConnected is false afterwards.
        deviceConnection = null;
        usbInterface = null;
        endpoint = null;
    }
}
