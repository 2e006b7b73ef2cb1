/*
 * Thin network layer for extra fees. Each method fills a request model, passes it to
 * ExtraFeeService, and wraps the resulting observable with NetworkUtil.handleResponseObservable.
 */
package com.ixtefen.android.ocha.framework.service.extrafee;

import com.ixtefen.android.ocha.framework.service.extrafee.model.ExtraFeeRequest;
import com.ixtefen.android.ocha.framework.service.extrafee.model.ExtraFeeResponse;
import com.ixtefen.android.ocha.framework.service.extrafee.model.ExtraFeeSaveRequest;
import com.ixtefen.android.ocha.framework.service.extrafee.model.ExtraFeeSaveResponse;
import com.ixtefen.android.ocha.framework.utils.NetworkUtil;
import com.ixtefen.android.ocha.domain.interactor.itemattribute.model.ItemAttribute;

import java.util.List;

import rx.Observable;

public class ExtraFeeRemoteDataSource {

  private ExtraFeeService extraFeeService;

  public ExtraFeeRemoteDataSource(ExtraFeeService extraFeeService) {
    this.extraFeeService = extraFeeService;
  }

  /**
   * ExtraFeeRepository passes the sync time it saved after the previous successful fetch.
   */
  public Observable<ExtraFeeResponse> fetchExtraFees(long lastSyncTime) {
    ExtraFeeRequest extraFeeRequest = new ExtraFeeRequest();
    extraFeeRequest.lastSyncTime = lastSyncTime;
    return NetworkUtil.handleResponseObservable(extraFeeService.getExtraFees(extraFeeRequest));
  }

  /**
   * The list is sent as given. ExtraFeeRepository later matches the server reply back to these
   * same objects by clientId.
   */
  public Observable<ExtraFeeSaveResponse> saveExtraFees(
      List<ItemAttribute> extraFees) {
    ExtraFeeSaveRequest saveRequest = new ExtraFeeSaveRequest();
    saveRequest.extraFees = extraFees;
    return NetworkUtil
        .handleResponseObservable(extraFeeService.createOrUpdateExtraFees(saveRequest));
  }
}
