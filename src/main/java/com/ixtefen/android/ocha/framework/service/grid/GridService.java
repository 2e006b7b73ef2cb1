/*
 * Declares the grid page endpoints as Retrofit POST calls that return Observables. Fetching sends
 * a grid version and a cid type and gets a GridResponse. Updating posts GridPagesData as the body
 * and gets a GridPagesResponse.
 */
package com.ixtefen.android.ocha.framework.service.grid;

import retrofit2.http.Body;
import retrofit2.http.POST;
import rx.Observable;
import com.ixtefen.android.ocha.framework.service.grid.response.GetGridPagesRequest;
import com.ixtefen.android.ocha.framework.service.grid.response.GridPagesData;
import com.ixtefen.android.ocha.framework.service.grid.response.GridPagesResponse;
import com.ixtefen.android.ocha.framework.service.grid.response.GridResponse;

/**
 * Retrofit endpoints for the item grid pages.
 */
public interface GridService {
    @POST("/api/grid/page/get/")
    Observable<GridResponse> getGridPages(@Body GetGridPagesRequest body);

    @POST("/api/grid/page/update/")
    Observable<GridPagesResponse> updateGridPages(@Body GridPagesData body);
}
