/*
 * A v3 user action has type 2. Its data is a JSON object holding type "v3", the timestamp and the
 * Gson-serialised info.
 */
package com.dalveren.shopeetracker.model;

import com.dalveren.shopeetracker.utils.GsonUtils;
import com.google.gson.JsonObject;

/**
 * A v3 user action: {"type":"v3","timestamp":..,"info":{..}}.
 */
public class UserActionV3 extends UserAction {

    public UserActionV3(long id, String actionData) {
        super(id, 2, actionData);
    }

    public static UserActionV3 create(long id, InfoV3 info, long timestamp) {
        JsonObject json = new JsonObject();
        json.addProperty("type", "v3");
        json.addProperty("timestamp", timestamp);
        // toJsonTree applies InfoV3's SerializedName keys, so the nested object uses names such as
        // page_type and usage_id.
        json.add("info", GsonUtils.GSON.toJsonTree(info));
        return new UserActionV3(id, GsonUtils.fromEvent(json));
    }
}
