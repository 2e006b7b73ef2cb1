/*
 * Wraps the item service calls for one shop. Each method fills a request object, calls the
 * service, and passes the resulting observable through NetworkUtil.handleNetworkErrorsWithReauth.
 * The write path checks connectivity first, while the read path leaves offline failures to the
 * service call and the error handler.
 */
package com.ixtefen.android.ocha.framework.service.item;

import rx.Observable;
import com.ixtefen.android.ocha.domain.exception.NetworkException;
import com.ixtefen.android.ocha.domain.interactor.item.model.ItemBundle;
import com.ixtefen.android.ocha.framework.service.item.model.CreateOrUpdateItemsRequest;
import com.ixtefen.android.ocha.framework.service.item.model.CreateOrUpdateItemsResponse;
import com.ixtefen.android.ocha.framework.service.item.model.GetItemsRequest;
import com.ixtefen.android.ocha.framework.service.item.model.ItemListResponse;
import com.ixtefen.android.ocha.framework.utils.NetworkUtil;

import java.util.List;


public class ItemDataSource {

    private ItemService itemService;

    public ItemDataSource(ItemService itemService) {
        this.itemService = itemService;
    }

    public Observable<ItemListResponse> getItems(long shopId) {
        GetItemsRequest request = new GetItemsRequest();
        request.shopId = shopId;
        return NetworkUtil.handleNetworkErrorsWithReauth(itemService.getItems(request));
    }

    public Observable<CreateOrUpdateItemsResponse> createOrUpdateItems(List<ItemBundle> itemBundles) {
        // When offline, the service is never called and subscribers get a NetworkException at once
        // instead of a request being sent.
        if (!NetworkUtil.isConnected()) {
            return Observable.error(new NetworkException(-1));
        }
        CreateOrUpdateItemsRequest request = new CreateOrUpdateItemsRequest();
        request.items = itemBundles;
        return NetworkUtil.handleNetworkErrorsWithReauth(itemService.createOrUpdateItems(request));
    }
}
