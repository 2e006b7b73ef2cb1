/*
 * Sends a HostInfo to the backend by wrapping it in a HostSyncPayload and calling
 * ShopHostInfoService.updateHostInfo. The resulting Observable goes through
 * NetworkUtil.handleNetworkErrorsWithReauth before HostInfoSyncHandler maps it.
 */
package com.ixtefen.android.ocha.framework.service.host;

import com.ixtefen.android.ocha.domain.interactor.sync.BaseResponse;
import com.ixtefen.android.ocha.domain.interactor.host.model.HostInfo;
import com.ixtefen.android.ocha.framework.service.host.model.HostSyncPayload;
import com.ixtefen.android.ocha.framework.utils.NetworkUtil;

import rx.Observable;

public class HostInfoUpdater {

    private ShopHostInfoService shopHostInfoService;

    public HostInfoUpdater(ShopHostInfoService shopHostInfoService) {
        this.shopHostInfoService = shopHostInfoService;
    }

    /**
     * A new payload is built on each call, and only its hostInfo field is set.
     */
    public Observable<BaseResponse> updateHostInfo(HostInfo hostInfo) {
        HostSyncPayload payload = new HostSyncPayload();
        payload.hostInfo = hostInfo;
        return NetworkUtil
                .handleNetworkErrorsWithReauth(shopHostInfoService.updateHostInfo(payload));
    }

}
