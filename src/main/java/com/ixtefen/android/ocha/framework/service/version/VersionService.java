/*
 * One Retrofit POST call that takes an EmptyRequestData body and emits a DataVersionResponse
 * through an RxJava 1 Observable.
 */
package com.ixtefen.android.ocha.framework.service.version;

import retrofit2.http.Body;
import retrofit2.http.POST;
import rx.Observable;
import com.ixtefen.android.ocha.framework.service.EmptyRequestData;
import com.ixtefen.android.ocha.framework.service.version.model.DataVersionResponse;

/**
 * Retrofit endpoint for the shop's data versions.
 */
public interface VersionService {
    @POST("/api/version/data/get/")
    Observable<DataVersionResponse> getDataVersion(@Body EmptyRequestData body);
}
