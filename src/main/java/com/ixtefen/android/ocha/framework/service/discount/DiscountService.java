/*
 * Declares the two discount endpoints as Retrofit POST calls that return Observables. Fetching
 * sends a version and gets discounts, category links and a version. Updating sends both lists
 * together and gets both lists back with a version.
 */
package com.ixtefen.android.ocha.framework.service.discount;

import retrofit2.http.Body;
import retrofit2.http.POST;
import rx.Observable;
import com.ixtefen.android.ocha.framework.service.discount.model.DiscountListRequest;
import com.ixtefen.android.ocha.framework.service.discount.model.DiscountListResponse;
import com.ixtefen.android.ocha.framework.service.discount.model.DiscountSyncRequest;
import com.ixtefen.android.ocha.framework.service.discount.model.DiscountSyncResponse;

/**
 * Retrofit endpoints for discounts and their category links.
 */
public interface DiscountService {
    @POST("/api/discount/get/")
    Observable<DiscountListResponse> getDiscounts(@Body DiscountListRequest body);

    @POST("/api/discount/update/")
    Observable<DiscountSyncResponse> createOrUpdateDiscounts(@Body DiscountSyncRequest body);
}
