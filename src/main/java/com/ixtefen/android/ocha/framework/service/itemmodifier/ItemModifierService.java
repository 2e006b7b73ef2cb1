/*
 * Retrofit interface for modifier sets: loadFromNetwork posts a GetItemModifiersRequest and gets a
 * version with an array of ItemModifierUpdate, and updateItemModifier posts such an array and gets
 * the same shape back.
 */
package com.ixtefen.android.ocha.framework.service.itemmodifier;

import retrofit2.http.Body;
import retrofit2.http.POST;
import rx.Observable;
import com.ixtefen.android.ocha.framework.service.itemmodifier.model.GetItemModifiersRequest;
import com.ixtefen.android.ocha.framework.service.itemmodifier.model.ItemModifierListResponse;
import com.ixtefen.android.ocha.framework.service.itemmodifier.model.ModifierSyncResponse;
import com.ixtefen.android.ocha.framework.service.itemmodifier.model.UpdateItemModifierRequest;

/**
 * Retrofit endpoints for item modifier sets.
 */
public interface ItemModifierService {
    @POST("/api/item/modifier/get/")
    Observable<ItemModifierListResponse> loadFromNetwork(@Body GetItemModifiersRequest body);

    /**
     * ModifierSyncResponse and ItemModifierListResponse have the same fields.
     */
    @POST("/api/item/modifier/update/")
    Observable<ModifierSyncResponse> updateItemModifier(@Body UpdateItemModifierRequest body);
}
