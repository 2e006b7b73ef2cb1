package com.ixtefen.android.ocha.domain.interactor.dualscreen.ad.store;

import com.ixtefen.android.ocha.domain.interactor.dualscreen.data.model.OchaDualScreenAdResponse;

import rx.Observable;

/**
 * Read side for dual screen: the Ocha ad feed and the dual screen switch, each delivered as an
 * Observable.
 */
public interface DualScreenDataStore {

  // 获取 Ocha dual screen 广告
  Observable<OchaDualScreenAdResponse> loadOchaDualScreenAd();

  // 检查dual screen 开关
  Observable<Boolean> loadDualScreenEnabled();

}
