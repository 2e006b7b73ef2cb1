package com.ixtefen.android.ocha.framework.service.host.session.util;

/**
 * Makes the socket of a LAN connection: the listening socket on the host, the client socket on a
 * terminal.
 */
public interface ServerSocketFactory<S, E extends Exception> {
    /**
     * Failures are thrown as E, so each factory picks its own exception type.
     */
    S create() throws E;
}
