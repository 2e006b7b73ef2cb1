/*
 * Joins a discount to a category by their client ids for sync, with an active flag that
 * Discount.appliesTo checks alongside the inherited enabled flag.
 */
package com.ixtefen.android.ocha.domain.interactor.discount.model;

import com.ixtefen.android.ocha.domain.interactor.sync.SyncEntity;
import com.google.gson.annotations.SerializedName;

public class DiscountCategoryLink extends SyncEntity {

    @SerializedName("discount_cid")
    public String discountCid;
    @SerializedName("category_cid")
    public String categoryCid;
    @SerializedName("is_active")
    public boolean isActive;

    public DiscountCategoryLink() {
    }

    /**
     * Takes the discount id first and the category id second.
     */
    public DiscountCategoryLink(String discountId, String categoryId) {
        this.categoryCid = categoryId;
        this.discountCid = discountId;
    }
}
