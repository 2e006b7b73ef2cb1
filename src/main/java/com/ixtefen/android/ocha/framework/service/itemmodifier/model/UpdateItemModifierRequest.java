/*
 * Body of the modifier update: the updates array under key item_modifiers.
 */
package com.ixtefen.android.ocha.framework.service.itemmodifier.model;

import com.google.gson.annotations.SerializedName;

public class UpdateItemModifierRequest {
    @SerializedName("item_modifiers")
    public ItemModifierUpdate[] itemModifiers;
}
