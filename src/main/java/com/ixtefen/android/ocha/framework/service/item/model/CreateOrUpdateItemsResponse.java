/*
 * Reply of the item update: BaseListResponse fields plus a version number and the item bundles,
 * the same two keys as the list reply.
 */
package com.ixtefen.android.ocha.framework.service.item.model;

import com.google.gson.annotations.SerializedName;
import java.util.List;
import com.ixtefen.android.ocha.domain.interactor.item.model.ItemBundle;
import com.ixtefen.android.ocha.domain.interactor.sync.BaseListResponse;

public class CreateOrUpdateItemsResponse extends BaseListResponse {
    @SerializedName("version")
    public long version;
    @SerializedName("items")
    public List<ItemBundle> items;
}
