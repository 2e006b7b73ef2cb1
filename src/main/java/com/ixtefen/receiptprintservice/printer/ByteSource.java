package com.ixtefen.receiptprintservice.printer;

/** A piece of printer data. */
public class ByteSource {
    private final byte[] bytes;

    public ByteSource(byte[] bytes) {
        // null becomes an empty array, so toBytes never returns null.
        this.bytes = bytes == null ? new byte[0] : bytes;
    }

    public byte[] toBytes() {
        // The stored array itself is returned, so changes made by the caller show through.
        return bytes;
    }
}
