package com.dalveren.shopeetracker.manager;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

/**
 * One tracking session per process: a random session id and a sequence number that grows by one
 * for each event read.
 */
public final class SessionManager {
    public static final SessionManager INSTANCE = new SessionManager();

    /**
     * Fixed for the lifetime of the process; a new process gets a new id.
     */
    private final String sessionId = UUID.randomUUID().toString();
    private final AtomicLong sequence = new AtomicLong();

    private SessionManager() {
    }

    public String getSessionId() {
        return sessionId;
    }

    public long getSequenceId() {
        // Each call uses up a number; the first call returns 1.
        return sequence.incrementAndGet();
    }
}
