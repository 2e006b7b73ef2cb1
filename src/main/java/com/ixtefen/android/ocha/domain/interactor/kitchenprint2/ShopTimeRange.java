/*
 * Gson-mapped shop id with a start time and an end time, all held as longs.
 */
package com.ixtefen.android.ocha.domain.interactor.kitchenprint2;

import com.google.gson.annotations.SerializedName;

public class ShopTimeRange {

    @SerializedName("shop_id")
    public long shopId;

    @SerializedName("start_time")
    public long startTime;

    @SerializedName("end_time")
    public long endTime;
}
