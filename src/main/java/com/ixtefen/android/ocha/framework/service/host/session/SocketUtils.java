/*
 * Closes a Closeable or a server socket and discards any exception from closing.
 */
package com.ixtefen.android.ocha.framework.service.host.session;

import java.io.Closeable;
import java.net.ServerSocket;

/**
 * Closes streams and sockets, ignoring the errors of closing.
 */
public final class SocketUtils {
    private SocketUtils() {
    }

    public static void closeQuietly(Closeable closeable) {
        // Null does nothing, and catching Exception also swallows runtime exceptions from close.
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception ignored) {
            }
        }
    }

    public static void closeSocket(ServerSocket socket) {
        closeQuietly(socket);
    }
}
