/*
 * Body for the SMS send call; Gson maps its three fields to snake_case JSON keys.
 */
package com.ixtefen.android.ocha.framework.service.advertising.model;

import com.google.gson.annotations.SerializedName;

public class SmsSendRequest {
    @SerializedName(value = "mobile_number")
    public String mobileNumber;

    @SerializedName(value = "lang")
    public String lang;

    @SerializedName(value = "advertising_type")
    public int advertisingType;
}
