/*
 * Keeps one reader thread per registered session in a map. A thread removes itself and shuts its
 * session down when reading stops. reset interrupts every tracked thread, first shutting its
 * session down when forced, then empties the map.
 */
package com.ixtefen.android.ocha.framework.service.host.session.control;

import com.ixtefen.android.ocha.framework.service.host.session.TcpSession;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import timber.log.Timber;

/**
 * One daemon thread per session, reading packets until the connection fails or the thread is
 * stopped; the session is then shut down.
 */
public class TcpServerControlImpl implements TcpServerControl {
    /**
     * The map is concurrent because reader threads remove their own entries while reset may be
     * iterating over it.
     */
    private final Map<TcpSession, Thread> threads = new ConcurrentHashMap<>();

    @Override
    public void register(final TcpSession session) {
        Thread thread = new Thread(() -> {
            try {
                while (!Thread.currentThread().isInterrupted()) {
                    session.receivePacket();
                }
            } catch (Exception e) {
                Timber.d("host session %s closed: %s", session.getHostAddress(), e.getMessage());
            } finally {
                threads.remove(session);
                session.denyAndShutDown(false, false);
            }
        }, "host-session-" + session.getHostAddress());
        thread.setDaemon(true);
        // The thread is stored before start, so one that fails at once cannot remove its entry
        // before that entry is added.
        threads.put(session, thread);
        thread.start();
    }

    @Override
    public void reset(boolean force) {
        for (Map.Entry<TcpSession, Thread> entry : threads.entrySet()) {
            if (force) {
                entry.getKey().denyAndShutDown(true, false);
            }
            entry.getValue().interrupt();
        }
        threads.clear();
    }

    @Override
    public void stop(boolean force) {
        reset(force);
    }
}
