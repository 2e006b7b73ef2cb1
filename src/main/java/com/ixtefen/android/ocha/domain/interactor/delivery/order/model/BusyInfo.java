/*
 * Gson-bound record of a busy period: start and end as long values and its length in whole
 * minutes.
 */
package com.ixtefen.android.ocha.domain.interactor.delivery.order.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BusyInfo implements Serializable {
    @SerializedName(value = "start_time") public long starTime;
    @SerializedName(value = "end_time") public long endTime;
    @SerializedName(value = "total_minute") public int totalMinute;
}
