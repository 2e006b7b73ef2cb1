/*
 * Reports a printer's state, carrying the printer name both as data and in its own field, with an
 * optional message and a silent flag.
 */
package com.ixtefen.android.ocha.domain.communication.event;

public class PrinterEvent extends BaseEvent<String> {

    private String printerName;
    private String message;
    private PrinterState state;
    /**
     * Defaults to false; public and without a setter, so it changes only by direct assignment.
     */
    public boolean silent = false;

    public static enum PrinterState {
        CONNECTED, DISCONNECTED, CONNECTION_LOST, CONNECT_FAILED, PRINT_FAILED, PRINT_SUCCEED
    }

    /**
     * Leaves message null; use the three-argument constructor to attach one.
     */
    public PrinterEvent(String printerName, PrinterState state) {
        super(printerName);
        this.printerName = printerName;
        this.state = state;
    }

    public PrinterEvent(String printerName, String message, PrinterState state) {
        super(printerName);
        this.printerName = printerName;
        this.message = message;
        this.state = state;
    }

    public PrinterState getState() {
        return state;
    }

    public String getMessage() {
        return message;
    }

    public String getPrinterName() {
        return printerName;
    }

    /**
     * Updates only the printerName field; data keeps the name given to the constructor.
     */
    public void setPrinterName(String printerName) {
        this.printerName = printerName;
    }

}
