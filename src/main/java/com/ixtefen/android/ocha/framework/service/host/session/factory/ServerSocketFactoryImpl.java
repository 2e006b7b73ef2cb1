package com.ixtefen.android.ocha.framework.service.host.session.factory;

import com.ixtefen.android.ocha.framework.service.host.session.util.ServerSocketFactory;

import java.io.IOException;
import java.net.ServerSocket;

/**
 * Makes an unbound server socket that reuses its address; the host binds it to its port.
 */
public class ServerSocketFactoryImpl implements ServerSocketFactory<ServerSocket, IOException> {
    @Override
    public ServerSocket create() throws IOException {
        ServerSocket serverSocket = new ServerSocket();
        // Must be set before bind to take effect; it lets the host rebind its port while old
        // connections are still in TIME_WAIT.
        serverSocket.setReuseAddress(true);
        return serverSocket;
    }
}
