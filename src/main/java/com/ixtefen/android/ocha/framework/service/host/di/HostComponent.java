package com.ixtefen.android.ocha.framework.service.host.di;

import com.ixtefen.android.ocha.framework.service.host.kitchenprint.KitchenPrintWorker;
import com.ixtefen.android.ocha.framework.service.host.session.HostTcpServer;

/**
 * Injects the host service's TCP server and kitchen print worker.
 */
public interface HostComponent {
    /**
     * Sets the server's order and cart requests, cache and login task; it must run before the
     * server uses any of them.
     */
    void inject(HostTcpServer hostTcpServer);

    void inject(KitchenPrintWorker kitchenPrintWorker);
}
