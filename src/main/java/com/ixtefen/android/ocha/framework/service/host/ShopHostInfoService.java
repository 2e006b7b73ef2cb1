/*
 * Retrofit interface for the shop host-info endpoints; both send a body by POST and return RxJava
 * 1 Observables, and HostInfoUpdater uses the update call.
 */
package com.ixtefen.android.ocha.framework.service.host;

import com.ixtefen.android.ocha.domain.interactor.sync.BaseResponse;
import com.ixtefen.android.ocha.framework.service.host.request.HostInfoRequest;
import com.ixtefen.android.ocha.framework.service.host.model.HostSyncPayload;

import retrofit2.http.Body;
import retrofit2.http.POST;
import rx.Observable;

/**
 * Shop host info API.
 */
public interface ShopHostInfoService {

    /**
     * Update the shop host info.
     */
    @POST("/api/shop/host/info/update/")
    Observable<BaseResponse> updateHostInfo(@Body HostSyncPayload payload);

    /**
     * The response type is left as Object, so no typed model is mapped for it.
     */
    @POST("/api/shop/host/info/get/")
    Observable<Object> getHostInfo(@Body HostInfoRequest hostInfoRequest);

}
