/*
 * Models one cart line: a snapshot of a menu item with its price, quantity or weight, modifier
 * options and per-item discount usages, synced with a host through SyncHostEntity. A new line is
 * built from a menu item (applyItemSnapshot, then a fresh CartItemPrice), or copied from another
 * line. Server replies are merged by matching discount usages on discount id and modifier options
 * on option client id, copying server data onto the local entries. calculateTotal derives the line
 * amount from the unit price, the weight for weighted items and the enabled modifier totals.
 */
package com.ixtefen.android.ocha.domain.interactor.cart.model;

import com.ixtefen.android.ocha.domain.interactor.enumdata.ItemType;
import com.ixtefen.android.ocha.domain.interactor.item.model.ItemPrice;
import com.ixtefen.android.ocha.domain.interactor.item.model.MenuItem2;
import com.ixtefen.android.ocha.domain.interactor.sync.SyncHostEntity;
import com.ixtefen.android.ocha.domain.util.SessionManager2;
import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CartItem extends SyncHostEntity implements Comparable {

    @SerializedName("cart_cid")
    public String cartClientId;

    @SerializedName("device_id")
    public long deviceId;

    @SerializedName("uid")
    public long uid;

    @SerializedName("item_cid")
    public String itemId;

    @SerializedName("item_name")
    public String itemName;

    @SerializedName("item_type")
    public int cartItemType;

    @SerializedName("item_price")
    public CartItemPrice cartItemPrice;

    @SerializedName("category_cid")
    public String categoryId;

    @SerializedName("category_name")
    public String categoryName;

    @SerializedName("sequence")
    public int sequence;

    @SerializedName("price_name")
    public String priceName;

    @SerializedName("note")
    public String note;

    @SerializedName("quantity")
    public int quantity;

    @SerializedName("weight")
    public BigDecimal weight;

    @SerializedName("stock_unit_cid")
    public String unitCid;

    @SerializedName("stock_unit_name")
    public String unitName;
    @SerializedName("returned_quantity")
    public int returnedQuantity;

    /**
     * Not serialized; set to one by applyItemSnapshot and carried over by copyFrom.
     */
    public transient BigDecimal multiplier;

    @SerializedName("percent_discount_usages")
    public List<CartDiscountUsage> percentageDiscountUsages;

    @SerializedName("mod_opts")
    public List<ModifierOption> modifierOptionList;

    public transient String remark;

    public transient MenuItem2 linkedItem;

    /**
     * Transient map, filled entry by entry in copyFrom, so each copy owns its own map.
     */
    public transient Map<String, BigDecimal> discountAmounts = new HashMap<>();

    public transient Map<String, BigDecimal> discountTotals = new HashMap<>();

    public CartItem() {
    }

    /**
     * The superclass copies the sync fields first, then copyFrom copies the cart line data.
     */
    public CartItem(CartItem other) {
        super(other);
        copyFrom(other);
    }

    /**
     * Passes this item's clientId to the new price; with a null menu item, the price is built with
     * the multiple-price flag false.
     */
    public CartItem(MenuItem2 menuItem, String note, ItemPrice itemPrice, List<ModifierOption> modifierOptions) {
        applyItemSnapshot(menuItem, note, modifierOptions);
        cartItemPrice = new CartItemPrice(clientId, itemPrice, menuItem != null && menuItem.hasMultiplePrices());
        deviceId = SessionManager2.getDeviceId();
        uid = SessionManager2.getUserId();

    }

    /**
     * Shallow copy: the lists are new but hold the same usage and option objects, and
     * cartItemPrice and linkedItem are shared. percentageDiscountUsages stays null when the
     * source's is null, while modifierOptionList is always a non-null list.
     */
    private void copyFrom(CartItem other) {
        this.itemId = other.itemId;
        this.itemName = other.itemName;
        this.categoryId = other.categoryId;
        this.categoryName = other.categoryName;
        this.sequence = other.sequence;
        this.priceName = other.priceName;
        this.note = other.note;
        this.quantity = other.quantity;
        this.weight = other.weight;
        this.multiplier = other.multiplier;
        this.cartItemType = other.cartItemType;
        this.unitCid = other.unitCid;
        this.unitName = other.unitName;
        this.cartItemPrice = other.cartItemPrice;
        if (other.percentageDiscountUsages != null) {
            this.percentageDiscountUsages = new ArrayList<>();
            this.percentageDiscountUsages.addAll(other.percentageDiscountUsages);
        } else this.percentageDiscountUsages = null;
        this.modifierOptionList = new ArrayList<>();
        if (other.modifierOptionList != null) {
            this.modifierOptionList.addAll(other.modifierOptionList);
        }
        this.remark = other.remark;
        this.linkedItem = other.linkedItem;
        this.discountAmounts.putAll(other.discountAmounts);
        this.discountTotals.putAll(other.discountTotals);
        this.returnedQuantity = other.returnedQuantity;
        this.deviceId = other.deviceId;
        this.uid = other.uid;
    }

    /**
     * With a null menu item, only quantity, weight, multiplier and note are set.
     */
    private void applyItemSnapshot(MenuItem2 menuItem, String note, List<ModifierOption> modifierOptions) {
        if (menuItem != null) {
            this.itemId = menuItem.clientId;
            this.itemName = menuItem.name;
            this.categoryId = menuItem.categoryId;
            this.cartItemType = menuItem.itemType;
            this.unitCid = menuItem.unitCid;
            // In MenuItem2, taxes holds the item's stock unit and discount its category (see
            // their types), so these fill the unit and category names.
            if (menuItem.taxes != null) this.unitName = menuItem.taxes.name;

            if (menuItem.discount != null) {
                this.categoryName = menuItem.discount.name;
            } else {
                this.categoryName = "";
            }

            // Each option is copied, so later edits to this line don't reach the caller's objects;
            // with null options, modifierOptionList keeps its current value.
            if (modifierOptions != null) {
                modifierOptionList = new ArrayList<>();
                for (ModifierOption option : modifierOptions) {
                    modifierOptionList.add(option.copy());
                }
            }
        }
        this.quantity = 1;
        this.weight = BigDecimal.ONE;
        this.multiplier = BigDecimal.ONE;
        this.note = note;
    }

    /**
     * The superclass merges the line's own sync fields; then server timestamps go onto matching
     * discount usages and server data onto matching modifier options. Local entries with no server
     * match are left unchanged.
     */
    public void mergeFromServer(CartItem other) {
        super.mergeServerResponse(other);

        Map<String, CartDiscountUsage> serverLookup = new HashMap<>();
        // Both lists must be present; otherwise no usage timestamps are merged.
        if (other.percentageDiscountUsages != null && this.percentageDiscountUsages != null) {
            for (CartDiscountUsage usage : other.percentageDiscountUsages) {
                // If the server sends the same discount id twice, the later entry wins.
                serverLookup.put(usage.cartDiscountId, usage);
            }
            // Skipped when the local usage list is null.
            for (CartDiscountUsage usage : this.percentageDiscountUsages) {
                CartDiscountUsage serverUsage = serverLookup.get(usage.cartDiscountId);
                if (serverUsage != null) {
                    usage.mergeTimestamps(serverUsage);
                }
            }
        }

        // An empty or missing server option list leaves every local option untouched.
        if (other.modifierOptionList != null && !other.modifierOptionList.isEmpty()) {
            Map<String, ModifierOption> serverOptionLookup = new HashMap<>();
            for (ModifierOption option : other.modifierOptionList) {
                serverOptionLookup.put(option.modOptionClientId, option);
            }
            for (ModifierOption option : this.modifierOptionList) {
                ModifierOption serverOption = serverOptionLookup.get(option.modOptionClientId);
                if (serverOption != null) {
                    option.mergeServerResponse(serverOption);
                }
            }
        }

    }

    /**
     * Works like mergeFromServer but uses the to-master merges on the line and its options, and
     * keeps the local hostId.
     */
    public void mergeFromServerToMaster(CartItem other) {
        // Saved before the superclass merge so it can be put back at the end.
        final long existingHostId = this.hostId;
        super.mergeServerResponseToMaster(other);

        Map<String, CartDiscountUsage> serverLookup = new HashMap<>();
        if (other.percentageDiscountUsages != null && this.percentageDiscountUsages != null) {
            for (CartDiscountUsage usage : other.percentageDiscountUsages) {
                serverLookup.put(usage.cartDiscountId, usage);
            }
            for (CartDiscountUsage usage : this.percentageDiscountUsages) {
                CartDiscountUsage serverUsage = serverLookup.get(usage.cartDiscountId);
                if (serverUsage != null) {
                    usage.mergeTimestamps(serverUsage);
                }
            }
        }

        if (other.modifierOptionList != null && !other.modifierOptionList.isEmpty()) {
            Map<String, ModifierOption> serverOptionLookup = new HashMap<>();
            for (ModifierOption option : other.modifierOptionList) {
                serverOptionLookup.put(option.modOptionClientId, option);
            }
            for (ModifierOption option : this.modifierOptionList) {
                ModifierOption serverOption = serverOptionLookup.get(option.modOptionClientId);
                if (serverOption != null) {
                    option.mergeServerResponseToMaster(serverOption);
                }
            }
        }

        // the local host id survives the merge
        this.hostId = existingHostId;
    }

    /**
     * Unit price times the quantity factor, plus the total of each enabled option that has a unit
     * price; quantity itself is not applied. Example: price 50, weighted with weight -0.5, gives
     * 50 × 0.5 = 25, and an enabled option at 10 with quantity 2 adds 20, so the result is 45.
     */
    public BigDecimal calculateTotal() {
        BigDecimal total = cartItemPrice.price.multiply(getQuantityFactor());
        if (modifierOptionList != null) {
            for (ModifierOption modifierOption : modifierOptionList) {
                if (modifierOption.enabled && modifierOption.unitPrice != null) {
                    total = total.add(modifierOption.getTotalPrice());
                }
            }
        }
        return total;
    }

    public int compareSequence(CartItem other) {
        // Difference of sequences: 3 against 1 gives 2, so this line sorts after the other.
        return this.sequence - other.sequence;
    }

    public boolean isWeighted() {
        return this.cartItemType == ItemType.ITEM_TYPE_WEIGHT.id;
    }

    public BigDecimal getQuantityFactor() {
        // Weighted lines use the absolute weight, so a weight of -1.2 gives a factor of 1.2; other
        // lines always use one.
        return isWeighted() ? weight.abs() : BigDecimal.ONE;
    }

    @Override
    public int compareTo(Object another) {
        // Throws ClassCastException for anything other than a CartItem.
        CartItem other = (CartItem) another;
        return compareSequence(other);
    }
}
