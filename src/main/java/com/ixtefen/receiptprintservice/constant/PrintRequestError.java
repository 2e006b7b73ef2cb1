package com.ixtefen.receiptprintservice.constant;

/** Why a print failed; ids are the failure reasons PrinterConnection reports. */
public enum PrintRequestError {
    /**
     * Ids must stay unique; getError returns the first match.
     */
    INTERNAL_ERROR(769),
    INVALID_REQUEST(770),
    CANNOT_WRITE_DATA_TO_PRINTER(771),
    CANNOT_CONNECT_TO_PRINTER(772);

    private final int id;

    PrintRequestError(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    /** Unknown ids give INTERNAL_ERROR. */
    public static PrintRequestError getError(int id) {
        for (PrintRequestError error : values()) {
            if (error.id == id) {
                return error;
            }
        }
        return INTERNAL_ERROR;
    }
}
