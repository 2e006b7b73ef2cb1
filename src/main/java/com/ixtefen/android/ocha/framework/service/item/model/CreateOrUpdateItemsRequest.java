/*
 * Body of the item create-or-update call: the item bundles under the JSON key items.
 */
package com.ixtefen.android.ocha.framework.service.item.model;

import com.google.gson.annotations.SerializedName;
import java.util.List;
import com.ixtefen.android.ocha.domain.interactor.item.model.ItemBundle;

public class CreateOrUpdateItemsRequest {
    @SerializedName("items")
    public List<ItemBundle> items;
}
