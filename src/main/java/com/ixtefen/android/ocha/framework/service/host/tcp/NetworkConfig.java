package com.ixtefen.android.ocha.framework.service.host.tcp;

/**
 * Timing and buffer settings of the LAN connection, and the request id that marks host pushes.
 */
public final class NetworkConfig {
    private NetworkConfig() {
    }

    /** Request id of packets the host pushes without a request. */
    public static long getPushRequestId() {
        // Zero is reserved for pushes, so no request may be given the id 0.
        return 0L;
    }

    public static long currentTimestamp() {
        return System.currentTimeMillis();
    }

    public static long getReadTimeoutSec() {
        // Seconds. TcpSocketFactory multiplies this by 1000 for the connect and read timeouts.
        return 30L;
    }

    public static long getHeartbeatIntervalSec() {
        return 30L;
    }

    public static int getBufferSize() {
        // Bytes.
        return 8192;
    }
}
