/*
 * Describes one network call for Gson. Type, url and method are fixed at construction, while
 * returnCode and netQuality stay null until their setters are called.
 */
package com.dalveren.hamster.base.apm.api.meta;

import com.google.gson.annotations.SerializedName;

/**
 * One network call as reported: its type ("okhttp", "oktcp"), url, method, times, return code
 * and the network quality when it ended.
 */
public class NetInfo {
    @SerializedName("type")
    private final String type;
    @SerializedName("url")
    private final String url;
    @SerializedName("method")
    private final String method;
    /**
     * Set once from the wall clock when the object is built.
     */
    @SerializedName("startTime")
    private final long startTime = System.currentTimeMillis();
    @SerializedName("returnCode")
    private Integer returnCode;
    @SerializedName("netQuality")
    private String netQuality;

    public NetInfo(String type, String url, String method) {
        this.type = type;
        this.url = url;
        this.method = method;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public String getMethod() {
        return method;
    }

    public String getRequestKey() {
        // Joins method, url and start time: GET, /a and 1000 give "GET /a@1000", so two calls to
        // one url in the same millisecond share a key.
        return method + " " + url + "@" + startTime;
    }

    public void setReturnCode(Integer returnCode) {
        this.returnCode = returnCode;
    }

    public void setNetQuality(String netQuality) {
        this.netQuality = netQuality;
    }
}
