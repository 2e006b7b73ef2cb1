/*
 * One page of order packs plus its pagination data; the list accepts either the order_packs or the
 * orders JSON key.
 */
package com.ixtefen.android.ocha.domain.interactor.delivery.order.model2;

import com.ixtefen.android.ocha.domain.interactor.sync.BaseListResponse;
import com.ixtefen.android.ocha.domain.interactor.pagination.Pagination;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OrderPackPage extends BaseListResponse {

    @SerializedName(value = "order_packs", alternate = {"orders"})
    public List<OrderPackData> orderPacks;
    @SerializedName("pagination")
    public Pagination pagination;

}
