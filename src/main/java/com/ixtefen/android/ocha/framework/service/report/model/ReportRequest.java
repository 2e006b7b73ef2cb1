/*
 * Holds the Gson-mapped body of a report request: shop, device, user and chain ids, the client
 * clock, and the list of report type codes.
 */
package com.ixtefen.android.ocha.framework.service.report.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ReportRequest {

  /**
   * Device id starts at 0, client time takes the current epoch milliseconds at construction, and
   * the type list starts empty so callers can add to it; shop, uid and chain stay 0 until set.
   */
  public ReportRequest() {
    deviceId = 0;
    clientTime = System.currentTimeMillis();
    reportTypes = new ArrayList<Integer>();
  }

  @SerializedName("shop_id")
  public long shopId;

  @SerializedName("device_id")
  public long deviceId;

  @SerializedName("uid")
  public long uid;

  @SerializedName("client_time")
  public long clientTime;

  @SerializedName("chain_id")
  public int chainId;

  @SerializedName("report_types")
  public List<Integer> reportTypes;
}
