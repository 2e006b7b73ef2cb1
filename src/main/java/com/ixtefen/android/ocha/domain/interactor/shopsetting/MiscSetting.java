/*
 * Gson model for one generic shop setting: a numeric field id, a string value and a dirty flag.
 */
package com.ixtefen.android.ocha.domain.interactor.shopsetting;

import com.ixtefen.android.ocha.domain.interactor.enumdata.ShopSettingField;
import com.google.gson.annotations.SerializedName;

public class MiscSetting {
    @SerializedName(value="field")
    public int fieldId;
    @SerializedName("value")
    public String value;
    @SerializedName(value="dirty")
    public boolean dirty;

    /**
     * Both constructors take the id from the ShopSettingField and mark the entry dirty.
     */
    public MiscSetting(ShopSettingField settingField, String value) {
        this.fieldId = settingField.id;
        this.value = value;
        this.dirty = true;
    }

    public MiscSetting(ShopSettingField settingField, boolean value) {
        this.fieldId = settingField.id;
        // Booleans are stored as "1" or "0", the form that ShopSettings compares against "1".
        this.value = value? "1" : "0";
        this.dirty = true;
    }
}
