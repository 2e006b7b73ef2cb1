/*
 * Gson model for an order report query, serialized in three parts. Column filters cover user ids,
 * payment types, statuses and payment statuses. Pagination settings carry a PageBegin start
 * marker, and an order filter holds the shop and its time ranges. Each field maps to its
 * snake_case JSON key.
 */
package com.ixtefen.android.ocha.domain.interactor.stats.model;

import com.ixtefen.android.ocha.domain.interactor.pagination.PageBegin;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OrderReportQuery {
    @SerializedName("column_filter")
    public ColumnFilter columnFilter;
    @SerializedName("pagination")
    public Pagination pagination;
    @SerializedName("filter")
    public OrderFilter filter;

    /**
     * Page settings: the page size, a PageBegin marking where the page starts, a result count and
     * a type code.
     */
    public static class Pagination {
        @SerializedName("page_size")
        public int pageSize;
        @SerializedName("page_begin")
        public PageBegin pageBegin;
        @SerializedName("pagination_result_count")
        public int paginationResultCount;
        @SerializedName("type")
        public int type;
    }

    /**
     * The shop id, an outer start and end time, a separate time window start and end, and a client
     * time type code.
     */
    public static class OrderFilter {
        @SerializedName("shop_id")
        public long shopId;
        @SerializedName("start_time")
        public long startTime;
        @SerializedName("end_time")
        public long endTime;
        @SerializedName("time_window_start_time")
        public long timeWindowStartTime;
        @SerializedName("time_window_end_time")
        public long timeWindowEndTime;
        @SerializedName("client_time_type")
        public int clientTimeType;
    }

    /**
     * Lists of ids and codes to match; Gson's default settings leave a null list out of the JSON.
     */
    public static class ColumnFilter {
        @SerializedName("uid_list")
        public List<Long> uidList;
        @SerializedName("payment_type_list")
        public List<Integer> paymentTypeList;
        @SerializedName("status_list")
        public List<Integer> statusList;
        @SerializedName("payment_status_list")
        public List<Integer> paymentStatusList;
    }
}
