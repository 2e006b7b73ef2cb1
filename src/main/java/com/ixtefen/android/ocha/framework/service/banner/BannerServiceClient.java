/*
 * Wraps BannerService so callers can fetch banners without building a request. Each call sends a
 * newly created default BannerRequest and passes the resulting Observable through NetworkUtil's
 * error and reauthentication handling.
 */
package com.ixtefen.android.ocha.framework.service.banner;

import com.ixtefen.android.ocha.framework.service.banner.model.BannerRequest;
import com.ixtefen.android.ocha.framework.service.banner.model.BannerResponse;
import com.ixtefen.android.ocha.framework.utils.NetworkUtil;

import rx.Observable;

public class BannerServiceClient {
    private BannerService bannerService;

    public BannerServiceClient(BannerService bannerService) {
        this.bannerService = bannerService;
    }

    public Observable<BannerResponse> fetchBanners() {
        BannerRequest request = new BannerRequest();
        return NetworkUtil.handleNetworkErrorsWithReauth(bannerService.getBanners(request));
    }

}
