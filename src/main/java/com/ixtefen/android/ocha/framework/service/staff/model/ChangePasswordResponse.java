/*
 * Password-change reply in which the JSON "id" lands in serverId, next to the update time, the
 * final password hash and the inherited BaseResponse fields.
 */
package com.ixtefen.android.ocha.framework.service.staff.model;

import com.google.gson.annotations.SerializedName;
import com.ixtefen.android.ocha.domain.interactor.sync.BaseResponse;

public class ChangePasswordResponse extends BaseResponse {
    @SerializedName("id")
    public long serverId;
    @SerializedName("upd_time")
    public long updTime;
    @SerializedName("final_pwd_hash")
    public String finalPwdHash;
}
