/*
 * Retrofit interface for items: getItems posts a shop id and returns the item bundles with a
 * version, and createOrUpdateItems posts bundles and gets the saved ones back.
 */
package com.ixtefen.android.ocha.framework.service.item;

import retrofit2.http.Body;
import retrofit2.http.POST;
import rx.Observable;
import com.ixtefen.android.ocha.framework.service.item.model.CreateOrUpdateItemsRequest;
import com.ixtefen.android.ocha.framework.service.item.model.CreateOrUpdateItemsResponse;
import com.ixtefen.android.ocha.framework.service.item.model.GetItemsRequest;
import com.ixtefen.android.ocha.framework.service.item.model.ItemListResponse;

/**
 * Retrofit endpoints for the item list and item create or update.
 */
public interface ItemService {
    @POST("/api/item/get/")
    Observable<ItemListResponse> getItems(@Body GetItemsRequest body);

    /**
     * Its reply type extends BaseListResponse, not BaseResponse like the list reply.
     */
    @POST("/api/item/update/")
    Observable<CreateOrUpdateItemsResponse> createOrUpdateItems(@Body CreateOrUpdateItemsRequest body);
}
