/*
 * Sync model for one price of an item: amount, type, display order, active flag and the next time
 * a change is accepted. Each merge path treats fields differently. mergeFrom always takes the
 * other price's active flag, takes its next-change time only when positive, and takes its amount
 * only for a delivery-now price. fillNextAcceptChange only fills a zero time. applyPriceUpdate
 * copies a positive time from an ItemOption whose objectId matches. Ordering rests on sequence and
 * equality on clientId.
 */
package com.ixtefen.android.ocha.domain.interactor.item.model;

import com.google.gson.annotations.SerializedName;
import com.ixtefen.android.ocha.domain.interactor.sync.SyncEntity;
import com.ixtefen.android.ocha.domain.interactor.enumdata.ItemPriceType;
import com.ixtefen.android.ocha.domain.interactor.ingredient.model.ItemIngredient;

import java.math.BigDecimal;

public class ItemPrice extends SyncEntity implements Comparable {

    @SerializedName("item_cid")
    public String itemId;

    @SerializedName("price")
    public BigDecimal price;

    @SerializedName("price_type")
    public int priceType;

    @SerializedName("name")
    public String name;

    @SerializedName("sequence")
    public int sequence;

    /**
     * Gson keeps this true when is_active is absent from the JSON.
     */
    @SerializedName("is_active")
    public boolean isActive = true;

    @SerializedName("next_change")
    public long nextAcceptChange;

    @SerializedName("pending_delivery_price_change_feature")
    public Boolean pendingDeliveryPriceChange;

    /**
     * Being transient, the linked ingredient is skipped by Gson and by Java serialization.
     */
    public transient ItemIngredient ingredient;

    @Override
    public int compareTo(Object obj) {
        // The cast is unchecked, so comparing with anything other than an ItemPrice throws
        // ClassCastException.
        return compareSequence((ItemPrice)obj);
    }

    public void applyPriceUpdate(ItemOption option) {
        // clientId comes from SyncEntity and is dereferenced directly, so it must be non-null when
        // a non-null option is passed.
        if (option != null && clientId.equals(option.objectId)) {
            if (option.nextAcceptChange > 0L) {
                nextAcceptChange = option.nextAcceptChange;
            }
        }
    }

    public void mergeFrom(ItemPrice itemPrice) {
        mergeServerResponse(itemPrice);
        long nextChange = itemPrice.nextAcceptChange;
        if (nextChange > 0) {
            nextAcceptChange = nextChange;
        }
        // This tests this price's own type, not the incoming one. A delivery-now price given a
        // null amount keeps its current amount.
        if (priceType == ItemPriceType.ITEM_PRICE_DELIVERY_NOW.id) {
            BigDecimal itemPrice2 = itemPrice.price;
            if (itemPrice2 != null) {
                price = itemPrice2;
            }
        }
        isActive = itemPrice.isActive;
    }

    public void fillNextAcceptChange(ItemPrice itemPrice) {
        if (itemPrice != null) {
            long nextAcceptChange2 = itemPrice.nextAcceptChange;
            // For example, a current 0 with an incoming 1700 becomes 1700, but a current 1500
            // stays 1500 whatever arrives.
            if (nextAcceptChange2 != 0 && nextAcceptChange == 0) {
                nextAcceptChange = nextAcceptChange2;
            }
        }
    }

    public int compareSequence(ItemPrice itemPrice) {
        // Sequences 3 and 5 give -2, so 3 sorts first in ascending order.
        return sequence - itemPrice.sequence;
    }

    public boolean equals(Object obj) {
        // Prices with the same clientId are equal whatever their amounts or types, and obj must be
        // an ItemPrice.
        return clientId.equals(((ItemPrice) obj).clientId);
    }

    public boolean isFixedOrVariable() {
        return priceType == ItemPriceType.ITEM_PRICE_FIXED_VALUE.id || priceType == ItemPriceType.ITEM_PRICE_VARIABLE.id;
    }

    public boolean isDeliveryNowPrice() {
        return priceType == ItemPriceType.ITEM_PRICE_DELIVERY_NOW.id;
    }
}
