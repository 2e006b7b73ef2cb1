/*
 * Gson-mapped pair of a version type code ("ver_type") and its version number ("ver_num").
 */
package com.ixtefen.android.ocha.domain.interactor.versioninfo.model;

import com.google.gson.annotations.SerializedName;

public class CommonDataVersion {

  @SerializedName(value = "ver_type")
  public int versionType;

  @SerializedName(value = "ver_num")
  public long versionNumber;

}
