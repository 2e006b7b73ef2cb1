/*
 * Gson holder that maps the JSON key "compact_setting" to a ShopSettings object.
 */
package com.ixtefen.android.ocha.framework.service.setting.model;

import com.ixtefen.android.ocha.domain.interactor.shopsetting.ShopSettings;
import com.google.gson.annotations.SerializedName;

public class CompactSettingData {

    @SerializedName(value = "compact_setting")
    public ShopSettings compactSetting;
}
