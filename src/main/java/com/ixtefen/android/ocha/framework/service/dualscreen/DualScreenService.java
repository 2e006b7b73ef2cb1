/*
 * Retrofit interface declaring three POST endpoints for dual screen data. Each method sends its
 * argument as the request body and returns an RxJava 1 Observable of the reply. Because every path
 * starts with "/", Retrofit resolves it against the host root and ignores any path in the base
 * URL.
 */
package com.ixtefen.android.ocha.framework.service.dualscreen;

import com.ixtefen.android.ocha.domain.interactor.dualscreen.data.model.CheckShopDualScreenResponseModel;
import com.ixtefen.android.ocha.domain.interactor.dualscreen.data.model.ImageBodyModel;
import com.ixtefen.android.ocha.domain.interactor.dualscreen.data.model.OchaDualScreenAdRequestModel;
import com.ixtefen.android.ocha.domain.interactor.dualscreen.data.model.OchaDualScreenAdResponse;
import com.ixtefen.android.ocha.framework.service.EmptyRequestData;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface DualScreenService {

  @POST("/api/dual_screen/shop/check/")
  Observable<CheckShopDualScreenResponseModel> checkShopHaveDualScreenEquipment(
      @Body EmptyRequestData pRequestData);

  @POST("/api/ocha_dual_screen/ad/get/")
  Observable<OchaDualScreenAdResponse> getOchaDualScreenAdData(
      @Body OchaDualScreenAdRequestModel pRequestData);

  @POST("/api/dual_screen/ad/upload/")
  Observable<Object> uploadImageAckData(
      @Body ImageBodyModel pRequestData);
}
