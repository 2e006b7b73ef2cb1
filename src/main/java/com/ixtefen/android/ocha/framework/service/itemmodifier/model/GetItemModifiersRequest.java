/*
 * Body of the modifier list call; its one field is sent under key version.
 */
package com.ixtefen.android.ocha.framework.service.itemmodifier.model;

import com.google.gson.annotations.SerializedName;

public class GetItemModifiersRequest {
    @SerializedName("version")
    public long itemId;
}
