/*
 * Printer connection states, each with an integer id, from PRINTER_STATUS_NA at 0 to disconnected
 * at 2.
 */
package com.ixtefen.android.ocha.domain.interactor.enumdata;

/**
 * Printer connection states.
 */
public enum PrinterStatus {
    PRINTER_STATUS_NA(0),
    PRINTER_STATUS_CONNECTED(1),
    PRINTER_STATUS_DISCONNECTED(2);

    public final int id;

    PrinterStatus(int id) {
        this.id = id;
    }
}
