/*
 * Gson request for one page of cart-editing report data: the page size and the ordering value
 * where the page begins.
 */
package com.ixtefen.android.ocha.domain.interactor.stats.model.carteditingrequest;

import com.google.gson.annotations.SerializedName;

public class CartEditingPageRequest {
   @SerializedName("page_size") public int pageSize;
   @SerializedName("page_begin") public ReportCartEditingLoadPaginationOrdering pageBegin;
}
