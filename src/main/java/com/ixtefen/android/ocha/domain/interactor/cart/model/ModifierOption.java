/*
 * Describes one modifier option chosen on a cart line, with its set and option ids and names, unit
 * price and quantity, synced through SyncEntity. getTotalPrice multiplies price by quantity, and
 * copy makes a separate option for a new cart line.
 */
package com.ixtefen.android.ocha.domain.interactor.cart.model;

import com.ixtefen.android.ocha.domain.interactor.ingredient.model.ItemIngredient;

import com.ixtefen.android.ocha.domain.interactor.modifierset.model.ModifierSet;
import com.ixtefen.android.ocha.domain.interactor.sync.SyncEntity;
import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

public class ModifierOption extends SyncEntity {
    @SerializedName("device_id")
    public long deviceId;

    @SerializedName("uid")
    public long userId;

    @SerializedName("mod_opt_cid")
    public String modOptionClientId;
    @SerializedName("mod_set_cid")
    public String modSetClientId;

    @SerializedName("mod_opt_name")
    public String modOptionName;
    @SerializedName("mod_set_name")
    public String modSetName;

    @SerializedName("unit_price")
    public BigDecimal unitPrice;

    /**
     * Defaults to 1, so a new option counts once toward the total.
     */
    @SerializedName("mod_quantity")
    public int modQuantity = 1;

    public transient ModifierSet modifierSetModel = null;
    /**
     * Fully qualified because it shares its simple name with this class.
     */
    public transient com.ixtefen.android.ocha.domain.interactor.modifierset.model.ModifierOption modifierOptionModel = null;
    public transient ItemIngredient ingredientModel = null;

    public ModifierOption() {
    }

    public ModifierOption(BigDecimal unitPrice) {
        this.unitPrice = unitPrice;
    }

    /**
     * Example: unit price 12.5 with quantity 3 gives 37.5; a null unit price throws, which
     * CartItem.calculateTotal avoids by skipping such options.
     */
    public BigDecimal getTotalPrice() {
        BigDecimal modQuantity = new BigDecimal(this.modQuantity);
        return unitPrice.multiply(modQuantity);
    }

    /**
     * Copies only the fields listed, sharing ingredientModel; modifierSetModel and
     * modifierOptionModel stay null on the copy.
     */
    public ModifierOption copy() {
        ModifierOption result = new ModifierOption(unitPrice);
        result.modSetClientId = modSetClientId;
        result.modSetName = modSetName;
        result.modOptionClientId = modOptionClientId;
        result.modOptionName = modOptionName;
        result.ingredientModel = ingredientModel;
        result.userId = userId;
        result.deviceId = deviceId;
        result.modQuantity = modQuantity;
        return result;
    }
}
