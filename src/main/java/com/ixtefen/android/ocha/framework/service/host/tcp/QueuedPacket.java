/*
 * Immutable pairing of an already encoded request with its request id, kept together while the
 * packet waits in the writer's queue.
 */
package com.ixtefen.android.ocha.framework.service.host.tcp;

/**
 * Encoded request waiting for the writer thread.
 */
public final class QueuedPacket {
    private final byte[] bytes;
    private final long requestId;

    public QueuedPacket(byte[] bytes, long requestId) {
        this.bytes = bytes;
        this.requestId = requestId;
    }

    public byte[] getBytes() {
        return bytes;
    }

    public long getRequestId() {
        return requestId;
    }
}
