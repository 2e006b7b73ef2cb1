package com.ixtefen.android.ocha.framework.service.host.session.executor;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Single background thread on which the LAN host and client handle packets in arrival order.
 */
public class ServerExecutor implements Executor {
    /**
     * One thread, so tasks run one at a time in submission order and a slow task delays all later
     * ones. It is a daemon, so it does not hold the process open.
     */
    private final ExecutorService service = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "host-packet");
        thread.setDaemon(true);
        return thread;
    });

    @Override
    public void execute(Runnable command) {
        service.execute(command);
    }
}
