package com.ixtefen.android.ocha.domain.interactor.host.model;

/**
 * One device pack entry; only the client IP is mapped.
 */
public class DevicePack {

  @com.google.gson.a.c_2(a = "client_ip")
  public String clientIp;

}
