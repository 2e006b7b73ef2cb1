/*
 * Two Retrofit POST calls for taxes that return RxJava 1 Observables.
 */
package com.ixtefen.android.ocha.framework.service.tax;

import retrofit2.http.Body;
import retrofit2.http.POST;
import rx.Observable;
import com.ixtefen.android.ocha.framework.service.tax.model.TaxList;
import com.ixtefen.android.ocha.framework.service.tax.model.TaxListResponse;
import com.ixtefen.android.ocha.framework.service.tax.model.TaxRequest;
import com.ixtefen.android.ocha.framework.service.tax.model.TaxVersionResponse;

/**
 * Retrofit endpoints for fetching taxes by version and saving them.
 */
public interface TaxService {
    /**
     * Fetches by tax version and replies with a TaxVersionResponse.
     */
    @POST("/api/tax/get/")
    Observable<TaxVersionResponse> getTaxes(@Body TaxRequest body);

    /**
     * Sends a whole TaxList as the body and gets a TaxListResponse back.
     */
    @POST("/api/tax/update/")
    Observable<TaxListResponse> createOrUpdateTaxes(@Body TaxList body);
}
