/*
 * Retrofit interface whose methods each POST a Gson body and return an RxJava Observable of the
 * typed reply; the paths start with a slash, so Retrofit resolves them from the root of the base
 * URL's host.
 */
package com.ixtefen.android.ocha.framework.service.inventory;

import retrofit2.http.Body;
import retrofit2.http.POST;
import rx.Observable;
import com.ixtefen.android.ocha.framework.service.inventory.model.IngredientRequest;
import com.ixtefen.android.ocha.framework.service.inventory.model.IngredientUpdateRequest;
import com.ixtefen.android.ocha.framework.service.inventory.model.IngredientUpdateResponse;
import com.ixtefen.android.ocha.framework.service.inventory.model.IngredientsResponse;
import com.ixtefen.android.ocha.framework.service.inventory.model.StockListRequest;
import com.ixtefen.android.ocha.framework.service.inventory.model.StockListResponse;
import com.ixtefen.android.ocha.framework.service.inventory.model.StockLogIdsRequest;
import com.ixtefen.android.ocha.framework.service.inventory.model.StockLogIdsResponse;
import com.ixtefen.android.ocha.framework.service.inventory.model.StockLogsRequest;
import com.ixtefen.android.ocha.framework.service.inventory.model.StockLogsResponse;
import com.ixtefen.android.ocha.framework.service.inventory.model.StockUpdateRequest;
import com.ixtefen.android.ocha.framework.service.inventory.model.StockUpdateResponse;

/**
 * Retrofit endpoints for ingredients, their stock and the stock change logs.
 */
public interface InventoryService {
    @POST("/api/ingredient/get/")
    Observable<IngredientsResponse> getIngredients(@Body IngredientRequest body);

    /**
     * The update reply subclasses the list reply, so callers read the saved ingredients from the
     * same fields.
     */
    @POST("/api/ingredient/update/")
    Observable<IngredientUpdateResponse> createOrUpdateIngredient(@Body IngredientUpdateRequest body);

    /**
     * Stock reads and writes are separate from the ingredient definitions above; both list calls
     * send only a version number.
     */
    @POST("/api/ingredient/stock/get/")
    Observable<StockListResponse> getIngredientStocks(@Body StockListRequest body);

    @POST("/api/ingredient/stock/update/")
    Observable<StockUpdateResponse> createOrUpdateStock(@Body StockUpdateRequest body);

    /**
     * Two-step log read: this call takes a stock id, a limit and an optional last log id, and
     * getStockLogs below takes an explicit list of log ids.
     */
    @POST("/api/ingredient/stock/log/id/get/")
    Observable<StockLogIdsResponse> getStockLogIDs(@Body StockLogIdsRequest body);

    @POST("/api/ingredient/stock/log/get/")
    Observable<StockLogsResponse> getStockLogs(@Body StockLogsRequest body);
}
