package com.ixtefen.android.ocha.framework.service.host.session.control;

import com.ixtefen.android.ocha.framework.service.host.session.TcpSession;

/**
 * Runs the accepted host sessions: each registered session gets a thread that reads its packets.
 */
public interface TcpServerControl {
    void register(TcpSession session);

    /** Stops the threads of all sessions; with force the sessions are also shut down. */
    void reset(boolean force);

    void stop(boolean force);

    final class Defaults {
        private Defaults() {
        }

        /** Kotlin default-argument form: bit 0 of mask defaults force to true. */
        public static void stop(TcpServerControl control, boolean force, int mask, Object marker) {
            // With mask bit 0 set, force is true whatever was passed. For example, mask 1 with
            // force false still stops with force.
            control.stop((mask & 1) != 0 || force);
        }
    }
}
