package com.ixtefen.android.ocha.domain.interactor.host.model;

import com.ixtefen.android.ocha.domain.interactor.sync.BaseResponse;

import java.util.List;

/**
 * Server reply carrying the list of device packs under "device_packs".
 */
public class DevicePackResponse extends BaseResponse {

  @com.google.gson.a.c_2(a = "device_packs")
  public List<DevicePack> devicePacks;
}
