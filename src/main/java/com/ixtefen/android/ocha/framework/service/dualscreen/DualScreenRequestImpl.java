/*
 * Adapts DualScreenService to DualScreenAdStore. Each method first checks connectivity; when
 * offline it returns an observable that fails with NetworkException(-1) without calling the
 * service. When online it sends a newly built request body and wraps the service observable with
 * NetworkUtil.handleResponseObservable.
 */
package com.ixtefen.android.ocha.framework.service.dualscreen;

import com.ixtefen.android.ocha.domain.exception.NetworkException;
import com.ixtefen.android.ocha.domain.interactor.dualscreen.data.model.CheckShopDualScreenResponseModel;
import com.ixtefen.android.ocha.domain.interactor.dualscreen.data.model.OchaDualScreenAdRequestModel;
import com.ixtefen.android.ocha.domain.interactor.dualscreen.data.model.OchaDualScreenAdResponse;
import com.ixtefen.android.ocha.domain.interactor.dualscreen.ad.store.DualScreenAdStore;
import com.ixtefen.android.ocha.framework.service.EmptyRequestData;
import com.ixtefen.android.ocha.framework.utils.NetworkUtil;

import rx.Observable;

public final class DualScreenRequestImpl implements DualScreenAdStore {

  private final DualScreenService dualScreenService;

  public DualScreenRequestImpl(DualScreenService dualScreenService) {
    this.dualScreenService = dualScreenService;
  }

  @Override
  public Observable<CheckShopDualScreenResponseModel> loadAdList() {
    // Going offline is reported as an error rather than as an empty stream, which is what lets
    // DualScreenDataStoreImpl fall back to its stored equipment result.
    if (!NetworkUtil.isConnected()) {
      Observable<CheckShopDualScreenResponseModel> error = Observable
          .error(new NetworkException(-1));
      return error;
    }
    Observable responseObservable = NetworkUtil
        .handleResponseObservable(
            this.dualScreenService.checkShopHaveDualScreenEquipment(new EmptyRequestData()));
    return responseObservable;
  }

  @Override
  public Observable<OchaDualScreenAdResponse> loadOchaAd() {
    if (!NetworkUtil.isConnected()) {
      Observable<OchaDualScreenAdResponse> error = Observable
          .error(new NetworkException(-1));
      return error;
    }
    // A new OchaDualScreenAdRequestModel is built with its no-argument constructor on every call,
    // and nothing is set on it here.
    Observable responseObservable = NetworkUtil
        .handleResponseObservable(
            this.dualScreenService.getOchaDualScreenAdData(new OchaDualScreenAdRequestModel()));
    return responseObservable;
  }
}
