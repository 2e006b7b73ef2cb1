/*
 * Paging settings in an OrderQuery: page size, the start position as a PageBegin, a result count
 * and an integer paging mode code.
 */
package com.ixtefen.android.ocha.domain.interactor.order.model;

import com.ixtefen.android.ocha.domain.interactor.pagination.PageBegin;
import com.google.gson.annotations.SerializedName;

public class OrderPagination {
    @SerializedName("page_size")
    public int pageSize;

    @SerializedName("page_begin")
    public PageBegin pageBegin;

    @SerializedName("pagination_result_count")
    public int paginationResultCount;

    @SerializedName("paging_mode")
    public int pagingMode;

}
