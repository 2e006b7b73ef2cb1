/*
 * Menu item sync model. Gson fills the scalar fields, while the transient fields hold linked
 * prices, availability and related data kept out of serialization. The price list drives most of
 * the logic. countActivePrices and hasMultiplePrices count enabled, active fixed or variable
 * prices. updateDeliveryTypes rebuilds the deliveryType bit mask from the prices, and
 * supportsDelivery and supportsTakeaway test its 1 and 2 bits. isAvailable checks the availability
 * window against server time.
 */
package com.ixtefen.android.ocha.domain.interactor.item.model;

import com.ixtefen.android.ocha.domain.util.TimeUtils;

import com.google.gson.annotations.SerializedName;
import com.ixtefen.android.ocha.domain.interactor.stockunit.model.StockUnit;
import com.ixtefen.android.ocha.domain.interactor.category.model.CategoryModel;
import com.ixtefen.android.ocha.domain.interactor.sync.SyncEntity;
import com.ixtefen.android.ocha.domain.interactor.enumdata.ItemType;
import com.ixtefen.android.ocha.domain.interactor.ingredient.model.IngredientConsumption;
import com.ixtefen.android.ocha.domain.interactor.ingredient.model.ItemIngredient;
import com.ixtefen.android.ocha.domain.interactor.modifierset.model.ItemModifierSet;
import com.ixtefen.android.ocha.domain.interactor.modifierset.model.ModifierSet;
import com.ixtefen.android.ocha.domain.interactor.printing.model.ItemPrinter;

import java.util.List;

public class MenuItem2 extends SyncEntity {

    @SerializedName("category_cid")
    public String categoryId;

    @SerializedName("stock_unit_cid")
    public String unitCid;

    @SerializedName("item_type")
    public int itemType = ItemType.ITEM_TYPE_NORMAL.id;

    /**
     * Bit mask tested as 1 and 2 separately, so 3 means both.
     */
    @SerializedName("delivery_types")
    public int deliveryType;

    @SerializedName("stock_type")
    public int stockType;

    @SerializedName("name")
    public String name;

    @SerializedName("description")
    public String description;

    /**
     * May be null, and countActivePrices and updateDeliveryTypes then treat the item as having no
     * prices.
     */
    public transient List<ItemPrice> prices;

    public transient ItemAvailability availability;

    public transient CategoryModel discount;

    public transient List<ItemIngredient> ingredientItems;

    public transient List<ModifierSet> optionGroups;

    public transient List<ItemModifierSet> tags;

    public transient StockUnit taxes;

    public transient List<IngredientConsumption> ingredients;

    public transient ItemPrinter printingConfig;

    public transient ItemOption2 options;

    public boolean hasMultiplePrices() {
        // With one active fixed price, one active variable price and one inactive price, the count
        // is 2 and this returns true.
        return countActivePrices() > 1;
    }

    public boolean isWeighted() {
        return itemType == ItemType.ITEM_TYPE_WEIGHT.id;
    }

    public boolean supportsDelivery() {
        return (deliveryType & 1) > 0;
    }

    public boolean supportsTakeaway() {
        return (deliveryType & 2) > 0;
    }

    public int countActivePrices() {
        int count = 0;
        if (prices != null) {
            for (ItemPrice price : prices) {
                // Delivery-now prices are skipped, so an item with one fixed and one delivery-now
                // price counts 1.
                if (price.enabled && price.isActive && price.isFixedOrVariable()) {
                    count ++;
                }
            }
        }

        return count;
    }

    // bit 1: an active fixed or variable price, bit 2: an active delivery-now price
    public synchronized void updateDeliveryTypes() {
        // The reset first keeps bits from removed or deactivated prices from surviving, and a null
        // list leaves 0.
        deliveryType = 0;
        if (prices != null) {
            for (ItemPrice price : prices) {
                if (price != null && price.enabled && price.isActive) {
                    if (price.isFixedOrVariable()) {
                        deliveryType |= 1;
                        // One active fixed price plus one active delivery-now price gives 1 | 2 =
                        // 3, so supportsDelivery and supportsTakeaway both return true.
                        continue;
                    }
                    if (price.isDeliveryNowPrice()) {
                        deliveryType |= 2;
                    }
                }
            }
        }
    }

    public boolean isEnabled() {
        return enabled;
    }

    /** False while now falls inside the item's unavailable period (server time, seconds). */
    public boolean isAvailable() {
        if (availability == null) {
            // An item with no availability record is always available.
            return true;
        }
        long now = TimeUtils.getServerTimeSeconds();
        // Both bounds count as unavailable. With a window of 100 to 200, now 99 or 201 is
        // available, while 100, 150 or 200 is not.
        return now < availability.unavailableStartTime || now > availability.unavailableEndTime;
    }
}
