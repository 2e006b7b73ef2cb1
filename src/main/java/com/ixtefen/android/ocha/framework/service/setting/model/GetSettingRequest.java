/*
 * Request body that names, as "shop_id", the shop whose settings are read.
 */
package com.ixtefen.android.ocha.framework.service.setting.model;

import com.google.gson.annotations.SerializedName;

public class GetSettingRequest {
    @SerializedName("shop_id")
    public long shopId;
}
