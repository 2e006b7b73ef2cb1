/*
 * Gson model carrying one device's client IP from the client_ip field.
 */
package com.ixtefen.android.ocha.domain.interactor.host.model;

import com.google.gson.annotations.SerializedName;

public class DevicePack {

  @SerializedName("client_ip")
  public String clientIp;

}
