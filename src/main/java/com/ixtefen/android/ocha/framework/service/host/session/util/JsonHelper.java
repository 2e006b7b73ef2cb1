package com.ixtefen.android.ocha.framework.service.host.session.util;

import com.google.gson.Gson;

/**
 * The Gson shared by the LAN client and host.
 */
public final class JsonHelper {
    public static final Companion Companion = new Companion();

    private JsonHelper() {
    }

    public static final class Companion {
        /**
         * Gson instances are thread-safe, so reader and writer threads can share this one.
         */
        private final Gson gson = new Gson();

        private Companion() {
        }

        public Gson getGson() {
            return gson;
        }
    }
}
