/*
 * Reply to a branch login: a token for that branch and the shop id it belongs to.
 */
package com.ixtefen.android.ocha.framework.service.chainstore.model;

import com.google.gson.annotations.SerializedName;
import com.ixtefen.android.ocha.domain.interactor.sync.BaseResponse;

public class BranchLoginReply extends BaseResponse {
    @SerializedName("token")
    public String token;
    @SerializedName("shop_id")
    public long shopId;
}
