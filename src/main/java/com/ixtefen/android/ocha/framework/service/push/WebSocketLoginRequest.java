/*
 * Gson body with eight fields serialized under snake_case names. The ids are longs, while the
 * environment, flavor and application type are int codes.
 */
package com.ixtefen.android.ocha.framework.service.push;

import com.google.gson.annotations.SerializedName;
import com.ixtefen.android.ocha.framework.service.login.model.LoginDeviceInfo;

/**
 * First message sent on the push websocket, identifying the session and device.
 */
public class WebSocketLoginRequest {
    /**
     * uid is the only string identifier; the session, device and shop ids are numeric.
     */
    @SerializedName("uid")
    public String uid;
    @SerializedName("session_id")
    public long sessionId;
    @SerializedName("shop_device_id")
    public long shopDeviceId;
    @SerializedName("shop_id")
    public long shopId;
    /**
     * Serialized as its own nested JSON object under "device_info" and omitted when null.
     */
    @SerializedName("device_info")
    public LoginDeviceInfo deviceInfo;
    @SerializedName("environment_index")
    public int environmentIndex;
    @SerializedName("app_flavor")
    public int appFlavor;
    @SerializedName("application_type")
    public int applicationType;
}
