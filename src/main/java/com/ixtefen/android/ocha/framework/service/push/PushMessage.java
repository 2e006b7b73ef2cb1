package com.ixtefen.android.ocha.framework.service.push;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * One websocket push: code is the push type, data the payload JSON, extra a second payload, and params the data versions keyed by push code.
 */
public class PushMessage {
    @SerializedName("code")
    public int code;
    @SerializedName("data")
    public String data;
    @SerializedName("extra")
    public String extra;
    @SerializedName("params")
    public Map<Integer,Long> params;

    /**
     * The push codes to handle: the keys of params when present, otherwise the single code.
     */
    public List<Integer> getCommandCodes(Gson gson) {
        // Never null: the list is empty when params is empty and code is 0.
        List<Integer> codes = new ArrayList<>();
        // params takes precedence, and code is then ignored even when it is non-zero.
        if (params != null && !params.isEmpty()) {
            codes.addAll(params.keySet());
        } else if (code != 0) {
            codes.add(code);
        }
        return codes;
    }

    /**
     * Returns the same list as getCommandCodes.
     */
    public List<Integer> getCommands(Gson gson) {
        return getCommandCodes(gson);
    }

    public String getPayload() {
        return data;
    }

    public String getSecondaryPayload() {
        return extra;
    }

    /**
     * Returns data, the same value as getPayload.
     */
    public String getJson() {
        return data;
    }
}
