/*
 * Holds one link between an item and a modifier set, as a sync entity whose annotated fields map
 * to JSON keys, with a copy routine for its stored fields.
 */
package com.ixtefen.android.ocha.domain.interactor.modifierset.model;

import com.ixtefen.android.ocha.domain.interactor.sync.SyncEntity;
import com.google.gson.annotations.SerializedName;

public class ItemModifierSet extends SyncEntity {
    @SerializedName("item_cid")
    public String itemClientId;

    @SerializedName("mod_set_cid")
    public String modSetClientId;

    /**
     * Transient, so Gson leaves it out of the JSON, and copyFrom never copies it.
     */
    transient public ModifierSet modifierSet;

    @SerializedName("sequence")
    public int sequence;

    @SerializedName("is_active")
    public boolean isActive;

    public ItemModifierSet() {
    }

    public ItemModifierSet(String modSetClientId) {
        this.modSetClientId = modSetClientId;
    }

    public void copyFrom(ItemModifierSet that) {
        if (that == null) { return; }

        super.baseCopy(that);
        this.itemClientId = that.itemClientId;
        this.modSetClientId = that.modSetClientId;
        this.sequence = that.sequence;
        this.isActive = that.isActive;
    }
}
