package com.ixtefen.android.ocha.framework.hamster;

import android.app.Application;

import com.dalveren.hamster.base.env.HamsterEnv;
import com.dalveren.hamster.core.workflow.HamsterInit;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.ixtefen.android.ocha.framework.utils.HamsterSdkConfig;
import com.renbelia.android.okhttp3.interceptor.NetProcessInterceptor;
import com.renbelia.android.okhttp3.interceptor.NetProcessManager;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Starts the Hamster APM library for the app and keeps its sampling in step with the server's
 * Hamster settings (HamsterSdkConfig): the device is sampled when the switch is on and its device
 * id modulo 100 is below the sampling value (a percentage).
 */
public final class HamsterHolder {
    public static final HamsterHolder INSTANCE = new HamsterHolder();
    /**
     * Same object as INSTANCE; both names refer to one holder.
     */
    public static final HamsterHolder instance = INSTANCE;

    private volatile Application app;

    private HamsterHolder() {
    }

    /**
     * Only the first call has any effect. Later calls return at once, even with a different debug
     * flag.
     */
    public synchronized void start(Application app, boolean debug) {
        if (this.app != null) {
            return;
        }
        this.app = app;
        // The debug flag and the sampling decision are set before initSdk and start, so the SDK
        // starts with both already in place.
        HamsterEnv.setDebug(debug);
        HamsterInit.INSTANCE.init(app);
        HamsterSdkConfig config = HamsterSdkConfig.Companion.getInstance(app);
        HamsterEnv.setSampled(isSampled(config, config.getDeviceId()));
        HamsterInit.INSTANCE.initSdk();
        HamsterInit.INSTANCE.start();
    }

    /**
     * shopId is not used. Before start this does nothing, and the new device id is not stored
     * either.
     */
    public void updateSampling(long shopId, long deviceId) {
        Application application = app;
        if (application == null) {
            return;
        }
        HamsterSdkConfig config = HamsterSdkConfig.Companion.getInstance(application);
        config.setDeviceId(deviceId);
        HamsterEnv.setSampled(isSampled(config, deviceId));
    }

    private static boolean isSampled(HamsterSdkConfig config, long deviceId) {
        // Example: with sampling 30, id 1229 gives 29 and is sampled; id 1234 gives 34 and is not.
        // Java's % is negative for negative ids, so ids of 0 or less are excluded outright.
        return config.isEnabled() && deviceId > 0 && deviceId % 100 < config.getSampling();
    }

    /**
     * Adds the Hamster header (whether this device's APM data is sampled) to every request and,
     * while Hamster runs, its network recorder, which reports each call with the reply's
     * error_code.
     */
    public OkHttpClient.Builder attachHeaders(OkHttpClient.Builder builder) {
        builder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                // The flag is read on every request, so updateSampling takes effect on an existing
                // client. header() replaces any earlier value.
                Request request = chain.request().newBuilder()
                        .header("X-Hamster-Sampled", HamsterEnv.getSampled() ? "1" : "0")
                        .build();
                return chain.proceed(request);
            }
        });
        // Checked once, when the builder is set up; a client built while Hamster is off never gets
        // the recorder.
        if (HamsterEnv.isEnabled()) {
            builder.addInterceptor(new NetProcessInterceptor(new NetProcessManager(), body -> {
                try {
                    JsonElement code = JsonParser.parseString(body).getAsJsonObject().get("error_code");
                    // An absent or JSON-null error_code gives null. A body that is not a JSON
                    // object, or a code that is not an int, throws and also ends as null.
                    return code == null || code.isJsonNull() ? null : code.getAsInt();
                } catch (RuntimeException e) {
                    return null;
                }
            }));
        }
        return builder;
    }
}
