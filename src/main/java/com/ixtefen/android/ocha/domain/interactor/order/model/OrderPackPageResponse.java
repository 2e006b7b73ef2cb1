/*
 * Paged response listing order bundles with pagination, an optional receipt count and an update
 * type code.
 */
package com.ixtefen.android.ocha.domain.interactor.order.model;

import com.ixtefen.android.ocha.domain.interactor.sync.BaseListResponse;
import com.ixtefen.android.ocha.domain.interactor.pagination.Pagination;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OrderPackPageResponse extends BaseListResponse {

    /**
     * Gson accepts either order_packs or orders on read but always writes order_packs.
     */
    @SerializedName(
            value = "order_packs",
            alternate = "orders"
    )
    public List<OrderBundle> orderPacks;

    @SerializedName("pagination")
    public Pagination pagination;

    @SerializedName("receipt_count")
    public Integer receiptCount;

    @SerializedName("update_type")
    public int updateType;
}
