/*
 * Gson-mapped reply holding the shop's compact settings together with the server's settings
 * version, plus the BaseResponse error fields.
 */
package com.ixtefen.android.ocha.framework.service.setting.model;

import com.ixtefen.android.ocha.domain.interactor.sync.BaseResponse;
import com.ixtefen.android.ocha.domain.interactor.shopsetting.ShopSettings;
import com.google.gson.annotations.SerializedName;

public class CompactSettingGetReply extends BaseResponse {

    @SerializedName(value = "setting_version")
    public long settingVersion;

    @SerializedName(value = "compact_setting")
    public ShopSettings compactSetting;

    @Override
    public String toString() {
        return "CompactSettingGetReply{" +
                "settingVersion=" + settingVersion +
                ", compactSetting=" + compactSetting +
                ", errorCode=" + errorCode +
                ", errorMessage='" + errorMessage + '\'' +
                ", reason='" + reason + '\'' +
                '}';
    }
}
