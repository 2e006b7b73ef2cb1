package com.ixtefen.android.ocha.framework.service.host.protocol;

import com.google.gson.annotations.SerializedName;

/**
 * JSON header of a LAN packet. The encoder names the request id "sequence" and the command
 * "service code"; both names set the same fields that the decoders read.
 */
public class PacketHeader {
    /**
     * The SerializedName values are the wire keys; fields can be renamed, but these strings
     * cannot.
     */
    @SerializedName("request_id")
    private long requestId;
    @SerializedName("command")
    private int command;
    @SerializedName("timestamp")
    private int timestamp;

    public long getRequestId() { return requestId; }
    public void setRequestId(long requestId) { this.requestId = requestId; }
    /**
     * Encoder alias of setRequestId.
     */
    public void setSequence(long sequence) { this.requestId = sequence; }
    public int getCommand() { return command; }
    public int getCommandId() { return command; }
    public void setCommand(int command) { this.command = command; }
    /**
     * Encoder alias of setCommand.
     */
    public void setServiceCode(int serviceCode) { this.command = serviceCode; }
    public int getTimestamp() { return timestamp; }
    public void setTimestamp(int timestamp) { this.timestamp = timestamp; }

    @Override
    public String toString() {
        return "PacketHeader{requestId=" + requestId + ", command=" + command + ", timestamp=" + timestamp + "}";
    }
}
