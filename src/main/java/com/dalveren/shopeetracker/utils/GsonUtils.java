package com.dalveren.shopeetracker.utils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public final class GsonUtils {
    /**
     * Gson instances are thread-safe, so one is shared.
     */
    public static final Gson GSON = new Gson();

    private GsonUtils() {
    }

    /** Parses an event's JSON; null or empty text gives an empty object. */
    public static JsonObject fromString(String json) {
        if (json == null || json.isEmpty()) {
            return new JsonObject();
        }
        // Non-object JSON such as an array throws IllegalStateException; malformed text throws
        // JsonSyntaxException.
        return JsonParser.parseString(json).getAsJsonObject();
    }

    public static String fromEvent(JsonObject json) {
        return GSON.toJson(json);
    }
}
