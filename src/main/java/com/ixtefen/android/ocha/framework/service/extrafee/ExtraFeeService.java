/*
 * Declares the extra fee endpoints as Retrofit POST calls that return Observables. Unlike the
 * version-based services, the fetch sends a last sync time and its reply carries a sync time. Fees
 * travel as ItemAttribute objects in both directions.
 */
package com.ixtefen.android.ocha.framework.service.extrafee;

import retrofit2.http.Body;
import retrofit2.http.POST;
import rx.Observable;
import com.ixtefen.android.ocha.framework.service.extrafee.model.ExtraFeeRequest;
import com.ixtefen.android.ocha.framework.service.extrafee.model.ExtraFeeResponse;
import com.ixtefen.android.ocha.framework.service.extrafee.model.ExtraFeeSaveRequest;
import com.ixtefen.android.ocha.framework.service.extrafee.model.ExtraFeeSaveResponse;

/**
 * Retrofit endpoints for extra fees (surcharges).
 */
public interface ExtraFeeService {
    @POST("/api/extra_fee/get/")
    Observable<ExtraFeeResponse> getExtraFees(@Body ExtraFeeRequest body);

    @POST("/api/extra_fee/update/")
    Observable<ExtraFeeSaveResponse> createOrUpdateExtraFees(@Body ExtraFeeSaveRequest body);
}
