/*
 * Reply to the create-prepare step, holding the prepare id the server returns.
 */
package com.ixtefen.android.ocha.framework.service.chainstore.model;

import com.google.gson.annotations.SerializedName;
import com.ixtefen.android.ocha.domain.interactor.sync.BaseResponse;

public class PrepareCreateBranchReply extends BaseResponse {
    @SerializedName("prepare_id")
    public long prepareId;
}
