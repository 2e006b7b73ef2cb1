/*
 * Reply to the branch list call: the chain's shops plus a version, the same kind of value
 * BranchListRequest sends.
 */
package com.ixtefen.android.ocha.framework.service.chainstore.model;

import com.google.gson.annotations.SerializedName;
import java.util.List;
import com.ixtefen.android.ocha.domain.interactor.chainstore.model.ChainShop;
import com.ixtefen.android.ocha.domain.interactor.sync.BaseResponse;

public class BranchListReply extends BaseResponse {
    @SerializedName("version")
    public long version;
    @SerializedName("shops")
    public List<ChainShop> shops;
}
