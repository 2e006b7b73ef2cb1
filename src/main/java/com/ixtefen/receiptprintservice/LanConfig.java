package com.ixtefen.receiptprintservice;

/** A printer reached over TCP at ip:port. */
public class LanConfig extends PrintRequest {
    private final String ip;
    private final int port;

    public LanConfig(String printerKey, String ip, int port, boolean highSpeed, boolean silentMode) {
        super(printerKey, highSpeed, silentMode);
        this.ip = ip;
        this.port = port;
    }

    /**
     * Defaults to slow chunked mode (not high-speed) with the beep on.
     */
    public LanConfig(String printerKey, String ip, int port) {
        this(printerKey, ip, port, false, false);
    }

    public String getIp() {
        return ip;
    }

    public int getPort() {
        return port;
    }
}
