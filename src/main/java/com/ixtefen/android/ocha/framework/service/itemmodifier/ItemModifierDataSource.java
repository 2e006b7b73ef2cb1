/*
 * Builds request objects for item-modifier reads and updates and hands each service observable to
 * NetworkUtil.handleNetworkErrorsWithReauth, so both calls share the same error and
 * re-authentication handling. Neither method checks connectivity first or keeps any state beyond
 * the injected service.
 */
package com.ixtefen.android.ocha.framework.service.itemmodifier;

import rx.Observable;
import com.ixtefen.android.ocha.framework.service.itemmodifier.model.GetItemModifiersRequest;
import com.ixtefen.android.ocha.framework.service.itemmodifier.model.ItemModifierListResponse;
import com.ixtefen.android.ocha.framework.service.itemmodifier.model.ItemModifierUpdate;
import com.ixtefen.android.ocha.framework.service.itemmodifier.model.ModifierSyncResponse;
import com.ixtefen.android.ocha.framework.service.itemmodifier.model.UpdateItemModifierRequest;
import com.ixtefen.android.ocha.framework.utils.NetworkUtil;


public class ItemModifierDataSource {

    private ItemModifierService itemModifierService;

    public ItemModifierDataSource(ItemModifierService itemModifierService) {
        this.itemModifierService = itemModifierService;
    }

    public Observable<ItemModifierListResponse> getItemModifiers(long shopId) {
        GetItemModifiersRequest request = new GetItemModifiersRequest();
        request.itemId = shopId;

        return NetworkUtil.handleNetworkErrorsWithReauth(itemModifierService.loadFromNetwork(request));
    }

    public Observable<ModifierSyncResponse> updateItemModifiers(ItemModifierUpdate[] itemModifiers) {
        UpdateItemModifierRequest request = new UpdateItemModifierRequest();
        // The array reference is placed on the request as given; an empty or null array is sent as
        // is, with no check here.
        request.itemModifiers = itemModifiers;

        return NetworkUtil.handleNetworkErrorsWithReauth(itemModifierService.updateItemModifier(request));
    }
}
