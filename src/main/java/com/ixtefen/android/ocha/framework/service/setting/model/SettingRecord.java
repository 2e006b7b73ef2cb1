package com.ixtefen.android.ocha.framework.service.setting.model;

import com.google.gson.annotations.SerializedName;
import com.ixtefen.android.ocha.domain.interactor.sync.BaseResponse;

/**
 * Reply of the e-mail verification; id is the record the server made for it.
 */
public class SettingRecord extends BaseResponse {
    /**
     * Zero when the reply omits id, since Gson leaves the field at its default.
     */
    @SerializedName("id")
    public long id;
}
