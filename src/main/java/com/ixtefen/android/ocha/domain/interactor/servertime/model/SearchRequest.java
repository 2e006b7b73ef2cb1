/*
 * Gson request body that carries a shop id and one search condition.
 */
package com.ixtefen.android.ocha.domain.interactor.servertime.model;

import com.ixtefen.android.ocha.domain.util.SessionManager2;
import com.google.gson.annotations.SerializedName;

public class SearchRequest {
    /**
     * The id is read from SessionManager2 when the object is constructed, so it reflects the
     * session's shop at creation time, not at serialization.
     */
    @SerializedName("shop_id")
    public long shopId = SessionManager2.getShopId();

    @SerializedName("search_data")
    public SearchCondition searchData;
}
