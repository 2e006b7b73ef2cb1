package com.ixtefen.android.ocha.framework.service.chainstore.model;

import com.google.gson.annotations.SerializedName;
import com.ixtefen.android.ocha.domain.interactor.sync.BaseResponse;

/**
 * The token is the owner's session token that replaces the branch token.
 */
public class BranchLogoutReply extends BaseResponse {
    /**
     * Null when the reply omits it, because Gson leaves absent fields unset.
     */
    @SerializedName("token")
    public String token;
}
