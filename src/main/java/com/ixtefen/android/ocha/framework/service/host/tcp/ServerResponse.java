package com.ixtefen.android.ocha.framework.service.host.tcp;

import com.ixtefen.android.ocha.framework.service.host.protocol.Packet;

/**
 * Packet from the host with the request id it answers (the push id for pushes).
 */
public final class ServerResponse {
    /**
     * Equals NetworkConfig.getPushRequestId(), which is 0, for pushes. Otherwise it is the id of
     * the request being answered.
     */
    private final long id;
    private final Packet packet;

    public ServerResponse(long id, Packet packet) {
        this.id = id;
        this.packet = packet;
    }

    public long getId() {
        return id;
    }

    public Packet getPacket() {
        return packet;
    }
}
