/*
 * Gson-mapped dual-screen ad settings: one boolean and one list of paths for standby, and the same
 * pair for the bill page. It is Serializable, so it can be passed by Java serialization.
 */
package com.ixtefen.android.ocha.domain.interactor.dualscreen.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class DualScreenSettingInfo implements Serializable {

  @SerializedName("standby_ad_use_ocha")
  public boolean standbyUseOcha;
  @SerializedName("bill_page_ad_use_ocha")
  public boolean billPageUseOcha;
  @SerializedName("standby_ad_path_list")
  public List<String> standbyPathList;
  @SerializedName("bill_page_ad_path_list")
  public List<String> billPathList;

  /**
   * The lists print through their own toString and show as null when absent.
   */
  @Override
  public String toString() {
    return "DualScreenSettingInfo{" +
        "standbyUseOcha=" + standbyUseOcha +
        ", billPageUseOcha=" + billPageUseOcha +
        ", standbyPathList=" + standbyPathList +
        ", billPathList=" + billPathList +
        '}';
  }
}
