/*
 * Holds the price chosen for a cart line: the price id, a display name and the unit price, plus
 * the device and user taken from the session when it is built. It is synced with a host through
 * SyncHostEntity, and toKey joins name, price and id into one string.
 */
package com.ixtefen.android.ocha.domain.interactor.cart.model;

import com.ixtefen.android.ocha.domain.interactor.item.model.ItemPrice;
import com.ixtefen.android.ocha.domain.interactor.sync.SyncHostEntity;
import com.ixtefen.android.ocha.domain.util.SessionManager2;
import com.ixtefen.android.ocha.domain.util.StringUtils;
import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

public class CartItemPrice extends SyncHostEntity {

    @SerializedName("device_id")
    public long deviceId;

    @SerializedName("uid")
    public long uid;

    @SerializedName("item_price_cid")
    public String itemPriceId;

    @SerializedName("price_name")
    public String name;

    @SerializedName("unit_price")
    public BigDecimal price;

    public transient String clientItemId;

    public CartItemPrice() {
    }

    /**
     * The name stays empty unless the menu item has multiple prices and the chosen price has both
     * an item id and a name.
     */
    public CartItemPrice(String clientItemId, ItemPrice itemPrice, boolean hasMultiPrice) {
        this.name = "";
        if (hasMultiPrice && !StringUtils.isEmpty(itemPrice.itemId) && !StringUtils.isEmpty(itemPrice.name)) {
            this.name = itemPrice.name;
        }
        this.price = itemPrice.price;
        this.itemPriceId = itemPrice.clientId;
        this.clientItemId = clientItemId;
        deviceId = SessionManager2.getDeviceId();
        uid = SessionManager2.getUserId();

    }

    public void mergeFromServer(CartItemPrice other) {
        super.mergeServerResponse(other);
    }


    /**
     * Null parts become empty, and toPlainString avoids exponent form, so name "Large", price
     * 45.50 and id "p1" give "Large45.50p1".
     */
    public String toKey() {
        StringBuilder builder = new StringBuilder();
        builder.append(name == null ? "" : name);
        builder.append(price == null ? "" : price.toPlainString());
        builder.append(itemPriceId == null ? "" : itemPriceId);
        return builder.toString();
    }
}
