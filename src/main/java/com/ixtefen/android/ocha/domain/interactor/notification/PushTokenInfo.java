package com.ixtefen.android.ocha.domain.interactor.notification;

import com.google.gson.annotations.SerializedName;

/**
 * The push token of this device with the shop and device it belongs to, as uploaded to the server.
 */
public class PushTokenInfo {

    /**
     * The field name differs from its JSON key push_token; the field can be renamed, the
     * annotation key cannot.
     */
    @SerializedName("push_token")
    public String gcmToken;

    @SerializedName("merchant_id")
    public long merchantId;

    @SerializedName("shop_id")
    public long shopId;

    @SerializedName("application_type")
    public int applicationType;

    @SerializedName("device_key")
    public String deviceKey;

    @SerializedName("version_code")
    public int versionCode;

    @SerializedName("status")
    public int status;
}
