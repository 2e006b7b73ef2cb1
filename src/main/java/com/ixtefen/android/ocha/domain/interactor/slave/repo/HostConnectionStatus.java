package com.ixtefen.android.ocha.domain.interactor.slave.repo;

/**
 * State of this slave's TCP connection to the host.
 */
public enum HostConnectionStatus {
    /**
     * There are only two states, with none for a connection still being set up.
     */
    CONNECTED,
    DISCONNECTED
}
