/*
 * Builds the request objects for the inventory service and hands each service call to
 * NetworkUtil.execute, whose Observable it returns. IngredientRepository calls it for ingredient
 * and stock sync, ingredient and stock updates, and the two-step stock log fetch (ids first, then
 * full logs). It keeps no state besides the service it wraps.
 */
package com.ixtefen.android.ocha.framework.service.inventory;

import com.ixtefen.android.ocha.domain.interactor.ingredient.model.IngredientStockChange;
import com.ixtefen.android.ocha.domain.interactor.ingredient.model.IngredientUsage;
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
import com.ixtefen.android.ocha.framework.utils.NetworkUtil;

import java.util.List;

import rx.Observable;

public class InventoryServiceClient {
    /**
     * The remote interface that receives every request built below.
     */
    private InventoryService service;

    public InventoryServiceClient(InventoryService service) {
        this.service = service;
    }

    /* ingredient region */

    public Observable<IngredientsResponse> getIngredients(long version) {
        IngredientRequest request = new IngredientRequest();
        // The version is sent unchanged, including 0 when nothing has been synced yet.
        request.version = version;
        return NetworkUtil.execute(service.getIngredients(request));
    }

    public Observable<IngredientUpdateResponse> createOrUpdateIngredient(List<IngredientUsage> usages) {
        IngredientUpdateRequest request = new IngredientUpdateRequest();
        // The usages list is placed in the request as given.
        request.ingredients = usages;
        return NetworkUtil.execute(service.createOrUpdateIngredient(request));
    }

    /* stock region */

    public Observable<StockListResponse> getIngredientStocks(long version) {
        StockListRequest request = new StockListRequest();
        // The stock version is separate from the ingredient one.
        request.version = version;
        return NetworkUtil.execute(service.getIngredientStocks(request));
    }

    public Observable<StockUpdateResponse> createOrUpdateStock(List<IngredientStockChange> changes) {
        StockUpdateRequest request = new StockUpdateRequest();
        request.changes = changes;
        return NetworkUtil.execute(service.createOrUpdateStock(request));
    }

    public Observable<StockLogIdsResponse> getStockLogIds(long stockId, long lastLogId) {
        StockLogIdsRequest request = new StockLogIdsRequest();
        request.stockId = stockId;
        // Page size 20, the same limit loadStockLogs uses locally.
        request.limit = 20;
        // Zero or negative leaves lastLogId at its default, which asks for the first page.
        if (lastLogId > 0) {
            request.lastLogId = lastLogId;
        }
        return NetworkUtil.execute(service.getStockLogIDs(request));
    }

    public Observable<StockLogsResponse> getStockLogs(List<Long> ids) {
        StockLogsRequest request = new StockLogsRequest();
        // Only ids the caller lacks are expected here.
        request.ids = ids;
        return NetworkUtil.execute(service.getStockLogs(request));
    }
}
