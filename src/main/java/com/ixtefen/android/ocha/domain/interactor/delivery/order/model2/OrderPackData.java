/*
 * One order pack as sent by the server: the order header plus its detail, items, taxes, discounts,
 * payments, extra fees, tables, refunds, void info, delivery block and extra_foody block, each
 * under its own JSON key. OrderSummary reads most of these through its transient pack
 * back-reference, so a summary's getters only see this data once its pack field points here.
 */
package com.ixtefen.android.ocha.domain.interactor.delivery.order.model2;

import com.ixtefen.android.ocha.domain.interactor.delivery.extra.detail.DeliveryDetails;
import com.ixtefen.android.ocha.domain.interactor.delivery.extra.detail.ExtraFee;
import com.ixtefen.android.ocha.domain.interactor.delivery.extra.detail.FoodyDetails;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderDetail;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderDiscount;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderItem;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderPayment;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderRefund;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderSyncInfo;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderTax;
import com.ixtefen.android.ocha.domain.interactor.table.model.AreaTableSummary;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class OrderPackData implements Serializable {

    /**
     * Gson creates a new OrderSummary here whose pack field stays null, because transient fields
     * are skipped; until order.pack is set to this pack, its getters return empty defaults.
     */
    @SerializedName("order") OrderSummary order;
    @SerializedName("detail") OrderDetail detail;
    @SerializedName("items") List<OrderItem> items;
    @SerializedName("taxes") List<OrderTax> taxes;
    @SerializedName("discounts") List<OrderDiscount> discounts;
    @SerializedName("payments") List<OrderPayment> payments;
    /**
     * Stored under the JSON key extra_fees and read by OrderSummary.getExtraFees.
     */
    @SerializedName("extra_fees") List<ExtraFee> mNowExtraFees;
    @SerializedName("tables") List<AreaTableSummary> tables;
    @SerializedName("refunds") List<OrderRefund> refunds;
    @SerializedName("voided") OrderSyncInfo voided;
    @SerializedName("delivery") DeliveryDetails deliveryData;
    @SerializedName("extra_foody") FoodyDetails extraFoodyData;

    public OrderSummary getOrder() {
        return order;
    }

}
