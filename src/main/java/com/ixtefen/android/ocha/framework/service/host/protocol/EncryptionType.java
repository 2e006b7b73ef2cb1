package com.ixtefen.android.ocha.framework.service.host.protocol;

/**
 * Encryption of a packet's header and body, stored in bits 0-1 of the flags byte.
 */
public enum EncryptionType {
    NONE(0),
    /**
     * Combined with the body format, AES with a JSON body gives flags 1 | (0 << 2) = 1.
     */
    AES(1);

    private final int id;

    EncryptionType(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
