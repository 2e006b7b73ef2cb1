package com.ixtefen.android.ocha.framework.printer;

import java.util.Collections;

/**
 * Built-in printer state sent with the device info of a login.
 */
public final class PrinterInfoProvider {

    private PrinterInfoProvider() {
    }

    /**
     * Null when no built-in printer service is bound; otherwise {"status": status of the
     * service}.
     */
    public static Object getPrinterInfo() {
        // An unbound service shows up as a NullPointerException from this call, so it returns null
        // instead.
        try {
            return Collections.singletonMap("status", PrintManager.getInstance().getStatus());
        } catch (NullPointerException notBound) {
            return null;
        }
    }
}
