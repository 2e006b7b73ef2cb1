/*
 * Retrofit interface for the banner endpoint: a POST that sends a BannerRequest as the body and
 * returns the parsed BannerResponse as an Rx Observable.
 */
package com.ixtefen.android.ocha.framework.service.banner;

import com.ixtefen.android.ocha.framework.service.banner.model.BannerRequest;
import com.ixtefen.android.ocha.framework.service.banner.model.BannerResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface BannerService {
    @POST("/api/banner/get/")
    Observable<BannerResponse> getBanners(@Body BannerRequest request);
}
