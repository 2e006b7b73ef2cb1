/*
 * Each create call opens a new socket, connects it to the stored host and port, and sets its read
 * timeout before handing it to the caller.
 */
package com.ixtefen.android.ocha.framework.service.host.tcp;

import com.ixtefen.android.ocha.framework.service.host.session.util.ServerSocketFactory;

import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * Opens the terminal's socket to the host, with the read timeout of the protocol.
 */
public final class TcpSocketFactory implements ServerSocketFactory<Socket, Exception> {
    private final String host;
    private final int port;

    public TcpSocketFactory(String host, int port) {
        this.host = host;
        this.port = port;
    }

    @Override
    public Socket create() throws Exception {
        Socket socket = new Socket();
        // Both timeouts come from getReadTimeoutSec: 30 seconds times 1000 gives 30000 ms; a
        // connect or a blocking read that runs past it throws.
        socket.connect(new InetSocketAddress(host, port), (int) (NetworkConfig.getReadTimeoutSec() * 1000));
        socket.setSoTimeout((int) (NetworkConfig.getReadTimeoutSec() * 1000));
        return socket;
    }
}
