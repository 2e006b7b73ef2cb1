package com.ixtefen.android.ocha.framework.service.host.response;

/**
 * Encoded reply of the host to one request, with the result code of its handling.
 */
public class PacketResponse {
    private byte[] data;
    /**
     * An Integer, so null means no result code was set.
     */
    private Integer errorCode;

    public byte[] getData() { return data; }
    public void setData(byte[] data) { this.data = data; }
    public Integer getErrorCode() { return errorCode; }
    public void setErrorCode(Integer errorCode) { this.errorCode = errorCode; }
    /**
     * Same value as getErrorCode.
     */
    public Integer getResultCode() { return errorCode; }
}
