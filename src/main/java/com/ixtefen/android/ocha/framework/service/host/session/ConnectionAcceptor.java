/*
 * Runnable that binds the host TCP server's socket to its port and then accepts clients until that
 * socket is closed. Each accepted socket gets the configured read timeout and is wrapped in a
 * session built with the shared SessionDataCollection, then registered with the server's control.
 * The outcome of binding is kept in isBound and getBindError for whoever started the run.
 */
package com.ixtefen.android.ocha.framework.service.host.session;

import timber.log.Timber;
import com.ixtefen.android.ocha.framework.service.host.helper.HostBroadcaster;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;

import kotlin.jvm.internal.Intrinsics;

public final class ConnectionAcceptor implements Runnable {

    /**
     * Set true only after bind succeeds; when bind throws it stays false and bindError holds the
     * exception.
     */
    private boolean bound;

    private Exception bindError;
    private final HostTcpServer tcpServer;
    private final int timeout;
    private final SessionDataCollection sessionData;

    public ConnectionAcceptor(HostTcpServer hostTcpServer, int timeout, SessionDataCollection sessionData) {
        Intrinsics.checkNotNullParameter(hostTcpServer, "tcpServer");
        Intrinsics.checkNotNullParameter(sessionData, "sessionDataCollection");
        this.tcpServer = hostTcpServer;
        this.timeout = timeout;
        this.sessionData = sessionData;
    }

    public final boolean isBound() {
        return this.bound;
    }

    public final Exception getBindError() {
        return this.bindError;
    }

    @Override
    public void run() {
        try {
            // A bind failure makes run return at once, so no connection is ever accepted.
            this.tcpServer.getMyServerSocket().bind(new InetSocketAddress(this.tcpServer.getPort()));
            this.bound = true;
        } catch (Exception e) {
            this.bindError = e;
            return;
        }


        do {
            try {
                Socket accept = this.tcpServer.getMyServerSocket().accept();
                Intrinsics.checkNotNullExpressionValue(accept, "tcpServer.myServerSocket.accept()");
                Object[] logArgs = new Object[1];
                InetAddress inetAddress = accept.getInetAddress();
                logArgs[0] = inetAddress == null ? null : inetAddress.getHostAddress();
                Timber.i("connection accepted from %s", logArgs);
                // A timeout of zero or less leaves the socket's default read timeout unchanged.
                if (this.timeout > 0) {
                    accept.setSoTimeout(this.timeout);
                }
                this.tcpServer.getTcpServerControl().register(this.tcpServer.createSession(accept, this.sessionData));
            } catch (IOException e) {
                Timber.e((Throwable) e);
                HostBroadcaster.broadcastTurnoffSyncFinish();
            }
        } while (!this.tcpServer.getMyServerSocket().isClosed());
    }
}
