/*
 * Body for a branch login, naming the branch by shop id.
 */
package com.ixtefen.android.ocha.framework.service.chainstore.model;

import com.google.gson.annotations.SerializedName;

public class BranchLoginRequest {
    @SerializedName("shop_id")
    public long shopId;
}
