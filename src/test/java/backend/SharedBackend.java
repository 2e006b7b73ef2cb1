package backend;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.URI;

/**
 * One backend stand-in per test process. ServerUrlConfig reads ocha.server.url once per
 * Robolectric sandbox, so every test that reaches the backend through the app's Retrofit must use
 * this one instance (shut down only to restart on the same port). Processes running side by side
 * keep their own files.
 */
public final class SharedBackend {
    /** The state file (.json) and log (.log) of this process's stand-in, without the suffix. */
    public static final String FILES = "target/tests-backend-" + ProcessHandle.current().pid();
    /**
     * Created on first use under the class lock. get and restart are both synchronized, so every
     * test shares one instance.
     */
    private static BackendStandIn instance;

    private SharedBackend() {
    }

    public static synchronized BackendStandIn get() throws IOException {
        if (instance == null) {
            File state = new File(FILES + ".json");
            // Removes state and log files left by an earlier process with the same pid, so each
            // process starts empty.
            state.delete();
            new File(FILES + ".log").delete();
            int port; // a port of its own from the start (not 0), which a restart can take again
            try (ServerSocket free = new ServerSocket(0)) {
                port = free.getLocalPort();
            }
            instance = BackendStandIn.start(state, port);
            // Set once, before ServerUrlConfig reads it in this sandbox.
            System.setProperty("ocha.server.url", instance.url());
        }
        return instance;
    }

    /** Stops the stand-in and starts it again from its state file, on the same port (the app's server setting). */
    public static synchronized BackendStandIn restart() throws IOException {
        int port = URI.create(get().url()).getPort();
        instance.shutdown();
        instance = BackendStandIn.start(new File(FILES + ".json"), port);
        return instance;
    }
}
