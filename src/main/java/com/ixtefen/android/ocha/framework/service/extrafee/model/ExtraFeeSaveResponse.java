/*
 * Reply to the fee update: the returned fees as ItemAttribute, with no sync time, on a
 * BaseListResponse.
 */
package com.ixtefen.android.ocha.framework.service.extrafee.model;

import com.google.gson.annotations.SerializedName;
import java.util.List;
import com.ixtefen.android.ocha.domain.interactor.itemattribute.model.ItemAttribute;
import com.ixtefen.android.ocha.domain.interactor.sync.BaseListResponse;

public class ExtraFeeSaveResponse extends BaseListResponse {
    @SerializedName("extra_fees")
    public List<ItemAttribute> extraFees;
}
