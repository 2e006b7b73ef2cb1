/*
 * Reply to the session fetch; version and status are boxed, so they stay null when the server
 * omits them.
 */
package com.ixtefen.android.ocha.framework.service.cashdrawer.model;

import com.google.gson.annotations.SerializedName;
import com.ixtefen.android.ocha.domain.interactor.sync.BaseResponse;

public class CashDrawerSyncResponse extends BaseResponse {
    @SerializedName("version")
    public Long version;
    @SerializedName("status")
    public Integer status;
    @SerializedName("sessions")
    public CashDrawerSessionDto[] sessions;
}
