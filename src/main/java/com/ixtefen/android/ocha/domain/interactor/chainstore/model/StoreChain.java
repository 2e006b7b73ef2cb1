package com.ixtefen.android.ocha.domain.interactor.chainstore.model;

import com.google.gson.annotations.SerializedName;

/**
 * The store chain a login belongs to.
 */
public class StoreChain {
    /**
     * Only id is mapped; Gson drops any other field of the reply.
     */
    @SerializedName("id")
    public long id;
}
