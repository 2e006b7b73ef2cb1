/*
 * Retrofit interface with a single POST that sends a VersionCheckRequest and emits the
 * ClientRelease reply through an RxJava Observable.
 */
package com.ixtefen.android.ocha.framework.service.login;

import retrofit2.http.Body;
import retrofit2.http.POST;
import rx.Observable;
import com.ixtefen.android.ocha.domain.interactor.login.model.ClientRelease;
import com.ixtefen.android.ocha.domain.interactor.login.model.VersionCheckRequest;

/**
 * Retrofit endpoint for the app version check.
 */
public interface VersionCheckService {
    @POST("/api/client/version/check/")
    Observable<ClientRelease> appVersionCheck(@Body VersionCheckRequest body);
}
