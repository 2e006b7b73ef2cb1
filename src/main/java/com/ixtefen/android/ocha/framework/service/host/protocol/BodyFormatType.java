package com.ixtefen.android.ocha.framework.service.host.protocol;

/**
 * Format of a packet's body, stored in bits 2-3 of the flags byte.
 */
public enum BodyFormatType {
    /**
     * Id 0 is JSON, so a flags byte with bits 2-3 clear means a JSON body.
     */
    JSON(0);

    private final int id;

    BodyFormatType(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
