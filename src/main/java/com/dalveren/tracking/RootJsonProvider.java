package com.dalveren.tracking;

import com.google.gson.JsonObject;

import kotlin.jvm.functions.Function0;

/**
 * Builds the source object used before any page is on the stack: the root path marker.
 */
final class RootJsonProvider implements Function0<JsonObject> {
    static final RootJsonProvider INSTANCE = new RootJsonProvider();

    private RootJsonProvider() {
    }

    @Override
    public JsonObject invoke() {
        // A new object is built on every call, so callers may modify it freely.
        JsonObject json = new JsonObject();
        json.addProperty("lc_id", "PATH_ROOT_FIRST");
        return json;
    }
}
