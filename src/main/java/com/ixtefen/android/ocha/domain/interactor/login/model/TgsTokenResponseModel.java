package com.ixtefen.android.ocha.domain.interactor.login.model;

import com.google.gson.annotations.SerializedName;
import com.ixtefen.android.ocha.domain.interactor.sync.BaseResponse;

/**
 * Reply with a token for the printer-paper shop (TGS) service.
 */
public class TgsTokenResponseModel extends BaseResponse {
    /**
     * Gson leaves this null when the reply has no token key.
     */
    @SerializedName("token")
    public String token;
}
