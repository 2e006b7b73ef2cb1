package com.ixtefen.android.ocha.framework.service.cashdrawer.model;

import com.google.gson.annotations.SerializedName;
import com.ixtefen.android.ocha.domain.interactor.sync.BaseResponse;

/**
 * Sent with the sessions to save, and returned by the server with the saved sessions.
 */
public class CashDrawerUpdateRequest extends BaseResponse {
    @SerializedName("type")
    public int type;
    /**
     * version and status are boxed. They stay null until set, and Gson leaves null fields out by
     * default.
     */
    @SerializedName("version")
    public Long version;
    @SerializedName("status")
    public Integer status;
    @SerializedName("sessions")
    public CashDrawerSessionDto[] sessions;
}
