/*
 * Holds one decoded LAN packet in plain mutable fields with no checks. The framing values are kept
 * as raw ints rather than as the EncryptionType and BodyFormatType enums.
 */
package com.ixtefen.android.ocha.framework.service.host.protocol;

/**
 * One decoded LAN packet: the framing fields, the JSON header and the JSON body (payload).
 */
public class Packet {
    private int type;
    private int version;
    private int reserved;
    private int encryptionType;
    private int bodyFormatType;
    private PacketHeader header;
    private String body;

    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public int getVersion() { return version; }
    public void setVersion(int version) { this.version = version; }
    public int getReserved() { return reserved; }
    public void setReserved(int reserved) { this.reserved = reserved; }
    public int getEncryptionType() { return encryptionType; }
    public void setEncryptionType(int encryptionType) { this.encryptionType = encryptionType; }
    public int getBodyFormatType() { return bodyFormatType; }
    public void setBodyFormatType(int bodyFormatType) { this.bodyFormatType = bodyFormatType; }
    public PacketHeader getHeader() { return header; }
    public void setHeader(PacketHeader header) { this.header = header; }
    public String getBody() { return body; }
    public void setBody(String body) { this.body = body; }

    /** The payload is the body under another name. */
    public void setPayload(String payload) { this.body = payload; }
    /**
     * setPayload, setBody, getBody and getContent all use the one body field, so a value set under
     * either name is read back under both.
     */
    public String getContent() { return body; }

    @Override
    public String toString() {
        // version, reserved and the two format fields are left out, and the body is printed in
        // full.
        return "Packet{type=" + type + ", header=" + header + ", body=" + body + "}";
    }
}
