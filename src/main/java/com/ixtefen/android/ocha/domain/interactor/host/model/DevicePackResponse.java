/*
 * Gson response on top of BaseResponse whose device_packs array is read into a list of DevicePack
 * entries.
 */
package com.ixtefen.android.ocha.domain.interactor.host.model;

import com.google.gson.annotations.SerializedName;
import com.ixtefen.android.ocha.domain.interactor.sync.BaseResponse;

import java.util.List;

public class DevicePackResponse extends BaseResponse {

  @SerializedName("device_packs")
  public List<DevicePack> devicePacks;
}
