package backend;

import java.io.File;
import java.io.IOException;

/**
 * One backend stand-in per test process. ServerUrlConfig reads ocha.server.url once per
 * Robolectric sandbox, so every test that reaches the backend through the app's Retrofit must use
 * this one instance (never shut down here). Processes running side by side keep their own files.
 */
public final class SharedBackend {
    /** The state file (.json) and log (.log) of this process's stand-in, without the suffix. */
    public static final String FILES = "target/tests-backend-" + ProcessHandle.current().pid();
    private static BackendStandIn instance;

    private SharedBackend() {
    }

    public static synchronized BackendStandIn get() throws IOException {
        if (instance == null) {
            File state = new File(FILES + ".json");
            state.delete();
            new File(FILES + ".log").delete();
            instance = BackendStandIn.start(state);
            System.setProperty("ocha.server.url", instance.url());
        }
        return instance;
    }
}
