/*
 * Gson-mapped check response that adds a boolean result to the error fields inherited from
 * BaseResponse.
 */
package com.ixtefen.android.ocha.domain.interactor.dualscreen.data.model;

import com.ixtefen.android.ocha.domain.interactor.sync.BaseResponse;
import com.google.gson.annotations.SerializedName;

public class CheckShopDualScreenResponseModel extends BaseResponse {

  @SerializedName("result")
  public boolean result;

  /**
   * Also prints the inherited errorCode, errorMessage and reason alongside result.
   */
  @Override
  public String toString() {
    return "CheckShopDualScreenResponseModel{" +
        "result=" + result +
        ", errorCode=" + errorCode +
        ", errorMessage='" + errorMessage + '\'' +
        ", reason='" + reason + '\'' +
        '}';
  }
}
