package com.ixtefen.android.ocha.domain.interactor.pagination;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Paging part of a list reply: the start of the current page and of the pages after it.
 */
public class Pagination {

    /**
     * Null when the reply has no page_begins, because Gson leaves absent fields unset.
     */
    @SerializedName("page_begins")
    public List<PageBegin> pageBegins;
}
