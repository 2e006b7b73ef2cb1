/*
 * Classifies a UserAction either by its integer type code or by the "type" member of its JSON
 * action data. The singleton holds no state, so the checks can be called in any order.
 */
package com.dalveren.shopeetracker.eventhandler;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.dalveren.shopeetracker.model.UserAction;
import com.dalveren.shopeetracker.utils.GsonUtils;

import kotlin.jvm.internal.Intrinsics;

public final class EventUtils {
    public static final EventUtils INSTANCE = new EventUtils();
    private EventUtils() { }

    public boolean isV3Event(UserAction userAction) {
        return userAction.getType() == 2;
    }

    public boolean isDataPointEvent(UserAction userAction) {
        return userAction.getType() == 4;
    }

    /**
     * Parses the action data string again on every call. The result is true only when a "type"
     * member exists and its string value equals "v3", so a missing member gives false. The
     * null-safe equality check also treats a null string as simply not equal.
     */
    public boolean isEnableV3Event(UserAction userAction) {
        JsonObject actionDataJson = GsonUtils.fromString(userAction.getActionData());
        JsonElement oJsonType = actionDataJson.get("type");
        return oJsonType != null && Intrinsics.areEqual(oJsonType.getAsString(), "v3");
    }

    public boolean isPerformanceEvent(UserAction userAction) {
        return userAction.getType() == 3;
    }

    public boolean isAPMSEvent(UserAction userAction) {
        return userAction.getType() == 5;
    }


}
