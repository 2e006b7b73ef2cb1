/*
 * Reply to the discount update. It has the same three fields as the fetch reply but extends
 * BaseListResponse instead of BaseResponse, so the two replies are different types and can't be
 * used in place of each other.
 */
package com.ixtefen.android.ocha.framework.service.discount.model;

import com.google.gson.annotations.SerializedName;
import java.util.List;
import com.ixtefen.android.ocha.domain.interactor.discount.model.Discount;
import com.ixtefen.android.ocha.domain.interactor.discount.model.DiscountCategoryLink;
import com.ixtefen.android.ocha.domain.interactor.sync.BaseListResponse;

public class DiscountSyncResponse extends BaseListResponse {
    @SerializedName("version")
    public long version;
    @SerializedName("discounts")
    public List<Discount> discounts;
    @SerializedName("category_links")
    public List<DiscountCategoryLink> categoryLinks;
}
