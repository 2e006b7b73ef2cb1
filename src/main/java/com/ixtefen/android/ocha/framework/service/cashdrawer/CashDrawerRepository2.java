/*
 * Builds request bodies for cash drawer sessions and hands them to CashDrawerService, returning
 * each call as an Observable through NetworkUtil.toObservable; the service is the only state kept.
 */
package com.ixtefen.android.ocha.framework.service.cashdrawer;

import com.ixtefen.android.ocha.domain.interactor.cashdrawer.model.CashSession;
import com.ixtefen.android.ocha.framework.service.cashdrawer.model.CashDrawerSessionDto;
import com.ixtefen.android.ocha.framework.service.cashdrawer.model.CashDrawerSyncResponse;
import com.ixtefen.android.ocha.framework.service.cashdrawer.model.CashDrawerSyncRequest;
import com.ixtefen.android.ocha.framework.service.cashdrawer.model.CashDrawerUpdateRequest;
import com.ixtefen.android.ocha.framework.utils.NetworkUtil;

import retrofit2.Call;

import rx.Observable;

public class CashDrawerRepository2 {
    private CashDrawerService cashDrawerService;

    public CashDrawerRepository2(CashDrawerService cashDrawerService) {
        this.cashDrawerService = cashDrawerService;
    }

    /**
     * type and version are passed through unchanged in a single sync request.
     */
    public Observable<CashDrawerSyncResponse> syncCashDrawerSession (int type, long version) {
        CashDrawerSyncRequest request = new CashDrawerSyncRequest();
        request.type = type;
        request.version = version;

        Call<CashDrawerSyncResponse> call = this.cashDrawerService.syncCashDrawerSession(request);
        return NetworkUtil.toObservable(call);
    }

    /**
     * Uploads one session, wrapped in a one-element sessions array with sessionId copied from
     * cashSession.id; a null cashSession throws NullPointerException here before any call is made.
     * The reply is typed as CashDrawerUpdateRequest.
     */
    public Observable<CashDrawerUpdateRequest> updateCashDrawerSession (CashSession cashSession) {
        CashDrawerUpdateRequest request = new CashDrawerUpdateRequest();
        CashDrawerSessionDto cashDrawerSessionDto = new CashDrawerSessionDto();
        cashDrawerSessionDto.session = cashSession;
        cashDrawerSessionDto.sessionId = cashSession.id;
        request.sessions = new CashDrawerSessionDto[] {cashDrawerSessionDto};

        Call<CashDrawerUpdateRequest> call = this.cashDrawerService.updateCashDrawerSession(request);

        return NetworkUtil.toObservable(call);
    }
}
