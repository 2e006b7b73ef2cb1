/*
 * Query body combining a time and type filter, a per-column filter and pagination, each under its
 * own JSON key.
 */
package com.ixtefen.android.ocha.domain.interactor.order.model;

import com.google.gson.annotations.SerializedName;

public class OrderQuery {
    @SerializedName("filter")
    public OrderFilter filter;

    @SerializedName("column_filter")
    public OrderColumnFilter columnFilter;

    @SerializedName("pagination")
    public OrderPagination pagination;
}
