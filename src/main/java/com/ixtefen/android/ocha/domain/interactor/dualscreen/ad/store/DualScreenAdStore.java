package com.ixtefen.android.ocha.domain.interactor.dualscreen.ad.store;

import com.ixtefen.android.ocha.domain.interactor.dualscreen.data.model.CheckShopDualScreenResponseModel;
import com.ixtefen.android.ocha.domain.interactor.dualscreen.data.model.OchaDualScreenAdResponse;

import rx.Observable;

/**
 * Dual screen api
 */
public interface DualScreenAdStore {

  // 获取店铺 dual screen 信息
  Observable<CheckShopDualScreenResponseModel> loadAdList();

  // 获取 Ocha dual screen 广告
  Observable<OchaDualScreenAdResponse> loadOchaAd();

}
