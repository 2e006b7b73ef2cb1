/*
 * Modifier list reply: the BaseResponse fields, a version number and an array, not a list, of
 * modifier set updates.
 */
package com.ixtefen.android.ocha.framework.service.itemmodifier.model;

import com.google.gson.annotations.SerializedName;
import com.ixtefen.android.ocha.domain.interactor.sync.BaseResponse;

public class ItemModifierListResponse extends BaseResponse {
    @SerializedName("version")
    public long version;
    @SerializedName("updates")
    public ItemModifierUpdate[] updates;
}
