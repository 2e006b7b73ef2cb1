package backend;

import java.io.File;
import java.io.IOException;

/**
 * One backend stand-in for the whole test run. ServerUrlConfig reads ocha.server.url once per
 * Robolectric sandbox, and sandboxes are shared between test classes, so every test that reaches
 * the backend through the app's Retrofit must use this one instance (never shut down here).
 */
public final class SharedBackend {
    private static BackendStandIn instance;

    private SharedBackend() {
    }

    public static synchronized BackendStandIn get() throws IOException {
        if (instance == null) {
            File state = new File("target/tests-backend-state.json");
            state.delete();
            new File("target/tests-backend-state.log").delete();
            instance = BackendStandIn.start(state);
            System.setProperty("ocha.server.url", instance.url());
        }
        return instance;
    }
}
