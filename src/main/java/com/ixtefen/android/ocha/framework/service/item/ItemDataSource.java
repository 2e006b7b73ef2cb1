package com.ixtefen.android.ocha.framework.service.item;

import com.ixtefen.android.ocha.domain.exception.NetworkException;
import com.ixtefen.android.ocha.domain.interactor.item.model.ItemBundle;
import com.ixtefen.android.ocha.framework.service.item.model.CreateOrUpdateItemsRequest;
import com.ixtefen.android.ocha.framework.service.item.model.CreateOrUpdateItemsResponse;
import com.ixtefen.android.ocha.framework.service.item.model.GetItemsRequest;
import com.ixtefen.android.ocha.framework.service.item.model.ItemListResponse;
import com.ixtefen.android.ocha.framework.utils.NetworkUtil;

import java.util.List;

import rx.d_2;

public class ItemDataSource {

    private ItemService itemService;

    public ItemDataSource(ItemService itemService) {
        this.itemService = itemService;
    }

    public d_2<ItemListResponse> getItems(long shopId) {
        GetItemsRequest request = new GetItemsRequest();
        request.shopId = shopId;
        return NetworkUtil.handleNetworkErrorsWithReauth(itemService.getItems(request));
    }

    public d_2<CreateOrUpdateItemsResponse> createOrUpdateItems(List<ItemBundle> itemBundles) {
        if (!NetworkUtil.isConnected()) {
            return d_2.a(new NetworkException(-1));
        }
        CreateOrUpdateItemsRequest request = new CreateOrUpdateItemsRequest();
        request.items = itemBundles;
        return NetworkUtil.handleNetworkErrorsWithReauth(itemService.createOrUpdateItems(request));
    }
}
