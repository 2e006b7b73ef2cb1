/*
 * Gson-bound result of validating a cart, grouping stock and price problem lists, reject reason
 * codes, and optional busy and commission details.
 */
package com.ixtefen.android.ocha.domain.interactor.delivery.order.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class CartValidation implements Serializable {
    /**
     * These are declared as List<Object>, so Gson fills the elements with its generic maps, lists,
     * strings and numbers; any key absent from the JSON leaves its field null.
     */
    @SerializedName(value = "out_of_stock_items") public List<Object> outOfStockItems;
    @SerializedName(value = "out_of_stock_item_mod_opts") public List<Object> outOfStockModOpts;
    @SerializedName(value = "price_updated_items") public List<Object> priceUpdatedItems;
    @SerializedName(value = "price_updated_item_mod_opts") public List<Object> priceUpdatedModOpts;
    @SerializedName(value = "reject_reasons") public List<Integer> rejectReasons;
    @SerializedName(value = "busy_info") public BusyInfo busyInfo;
    @SerializedName(value = "commission_info") public CommissionInfo commissionInfo;
}
