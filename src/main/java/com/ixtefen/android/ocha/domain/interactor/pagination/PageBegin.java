package com.ixtefen.android.ocha.domain.interactor.pagination;

import com.google.gson.annotations.SerializedName;

/**
 * Paging cursor: where a page of a server list begins.
 */
public class PageBegin {

    /**
     * The client time where the page begins; sending it back fetches that page.
     */
    @SerializedName("client_time")
    public long clientTime;
}
