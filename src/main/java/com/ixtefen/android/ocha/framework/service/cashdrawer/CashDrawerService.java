/*
 * Declares two Retrofit POST calls for cash drawer sessions, each returning a Call that has not
 * run yet. The get call sends a type and version. The update call sends and receives the same
 * CashDrawerUpdateRequest type, so one class carries both directions.
 */
package com.ixtefen.android.ocha.framework.service.cashdrawer;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import com.ixtefen.android.ocha.framework.service.cashdrawer.model.CashDrawerSyncResponse;
import com.ixtefen.android.ocha.framework.service.cashdrawer.model.CashDrawerSyncRequest;
import com.ixtefen.android.ocha.framework.service.cashdrawer.model.CashDrawerUpdateRequest;

/**
 * Retrofit endpoints for cash drawer sessions.
 */
public interface CashDrawerService {
    @POST("/api/cash_drawer/session/get/")
    Call<CashDrawerSyncResponse> syncCashDrawerSession(@Body CashDrawerSyncRequest body);

    @POST("/api/cash_drawer/session/update/")
    Call<CashDrawerUpdateRequest> updateCashDrawerSession(@Body CashDrawerUpdateRequest body);
}
