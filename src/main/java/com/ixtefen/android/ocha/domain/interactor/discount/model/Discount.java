/*
 * Models a discount synced as a SyncEntity, with a name, an amount and integer type and group
 * codes serialized by Gson. It decides whether it applies to a cart item by matching the item's
 * category against its category links. appliesTo relies on hasCategoryLinks to choose between
 * matching by category and applying to everything.
 */
package com.ixtefen.android.ocha.domain.interactor.discount.model;

import com.ixtefen.android.ocha.domain.interactor.cart.model.CartItem;
import com.ixtefen.android.ocha.domain.interactor.sync.SyncEntity;
import com.ixtefen.android.ocha.domain.interactor.enumdata.DiscountGroup;
import com.ixtefen.android.ocha.domain.interactor.enumdata.DiscountType;
import com.ixtefen.android.ocha.domain.util.StringUtils;
import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.util.List;

public class Discount extends SyncEntity {


    @SerializedName("name")
    public String name;

    @SerializedName("value")
    public BigDecimal value;

    @SerializedName("type")
    public int type;

    @SerializedName("group")
    public int group = DiscountGroup.DISCOUNT_GROUP_GLOBAL.id;

    /**
     * Any stored code other than the percentage id, including an unknown one, maps to the
     * fixed-value type.
     */
    public DiscountType getType() {
        if (type == DiscountType.DISCOUNT_PERCENTAGE.id) {
            return DiscountType.DISCOUNT_PERCENTAGE;
        }
        return DiscountType.DISCOUNT_FIXED_VALUE;
    }

    public void setType(DiscountType type) {
        this.type = type.id;
    }

    /**
     * Transient, so Gson skips it and it stays null until other code fills it; hasCategoryLinks
     * treats null the same as an empty list.
     */
    public transient List<DiscountCategoryLink> categoryLinks;

    // Without category links the discount applies to every cart item.
    public boolean appliesTo(CartItem cartItem) {

        if (hasCategoryLinks()) {

            // Once links exist, an item with a null or empty category can never match.
            if (StringUtils.isEmpty(cartItem.categoryId)) {
                return false;
            }

            for (DiscountCategoryLink link : categoryLinks) {
                // A link counts only when it is both enabled and active, and its categoryCid is
                // dereferenced, so each link needs a non-null category id.
                if (link.enabled && link.isActive
                        && link.categoryCid.contentEquals(cartItem.categoryId)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public boolean hasCategoryLinks() {
        return categoryLinks != null && !categoryLinks.isEmpty();
    }
}
