/*
 * Order header parsed from the order key of a pack, with getters that reach back into that pack
 * for delivery, payment, item, discount and fee data. Each pack-based getter checks pack and the
 * part it needs for null and falls back to an empty string, 0 or null. The totals are computed
 * lazily over those lists and cached in transient fields that nothing here clears, so pack must be
 * attached before the first total is requested.
 */
package com.ixtefen.android.ocha.domain.interactor.delivery.order.model2;

import com.ixtefen.android.ocha.domain.interactor.delivery.extra.detail.ExtraFee;
import com.ixtefen.android.ocha.domain.interactor.enumdata.OrderStatus;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderDiscount;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderInfo;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderItem;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderPayment;
import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.util.List;

public class OrderSummary extends OrderInfo {

    // pack this order belongs to; not serialized
    public transient OrderPackData pack;

    /**
     * Filled by Gson, but the time getters below read pack.order.orderTime, which is this field
     * only when pack.order is this same object.
     */
    @SerializedName("order_time") long orderTime;

    public String getProviderReferenceCode() {
        return (null != pack && null != pack.deliveryData) ? pack.deliveryData.getProviderReferenceCode() : "";
    }

    public int getDeliveryStatus() {
        return (null != pack && null != pack.deliveryData) ? pack.deliveryData.getDeliveryStatus() : 0;
    }

    public void setDeliveryStatus(int deliveryStatus) {
        if (null != pack && null != pack.deliveryData) {
            pack.deliveryData.setDeliveryStatus(deliveryStatus);
        }
    }

    public String getReceiptNumber() {
        // Takes the receipt number of the first payment only; an empty or missing payment list
        // gives an empty string.
        return (null != pack && null != pack.payments && !pack.payments.isEmpty()) ? pack.payments.get(0).receiptNumberV2 : "";
    }

    public String getCustomerName() {
        return (null != pack && null != pack.deliveryData) ? pack.deliveryData.getCustomerName() : "";
    }

    public String getCustomerAddress() {
        return (null != pack && null != pack.deliveryData) ? pack.deliveryData.getCustomerAddress() : "";
    }

    public long getOrderTime() {
        return (null != pack && null != pack.order) ? pack.order.orderTime : 0;
    }

    public long getOrderTimeMillis() {
        // Multiplies by 1000, e.g. 1700000000 gives 1700000000000; returns 0 when the pack or its
        // order is absent.
        return (null != pack && null != pack.order) ? pack.order.orderTime * 1000 : 0;
    }

    public void setOrderTime(long orderTime) {
        if (null != pack && null != pack.order) {
            pack.order.orderTime = orderTime;
        }
    }

    /**
     * Unlike getPickupTime, this returns the value already scaled by getDeliveryTimeMillis.
     */
    public long getDeliveryTime() {
        return (null != pack && null != pack.deliveryData) ? pack.deliveryData.getDeliveryTimeMillis() : 0;
    }

    public long getPickupTime() {
        return (null != pack && null != pack.deliveryData) ? pack.deliveryData.getPickupTime() : 0;
    }

    public long getPickupTimeMillis() {
        return (null != pack && null != pack.deliveryData) ? pack.deliveryData.getPickupTimeMillis() : 0;
    }

    public String getCustomerNote() {
        return (null != pack && null != pack.deliveryData) ? pack.deliveryData.getCustomerNote() : "";
    }

    public String getProviderNote() {
        return (null != pack && null != pack.deliveryData) ? pack.deliveryData.getProviderNote() : "";
    }

    public BigDecimal getMoneyPayable() {
        // Returns the moneyPayable field inherited from OrderInfo, without going through pack.
        return moneyPayable;
    }

    public List<OrderItem> getItems() {
        return (null != pack) ? pack.items : null;
    }

    /**
     * Null when there is no pack or no discount list; otherwise the pack's own list is returned.
     */
    public List<OrderDiscount> getDiscounts() {
        if (null == pack) return null;
        else if (null != pack.discounts) return pack.discounts;
        else return null;
    }

    public List<OrderPayment> getPayments() {
        return (null != pack) ? pack.payments : null;
    }

    public List<ExtraFee> getExtraFees() {
        if (null != pack && null != pack.mNowExtraFees) return pack.mNowExtraFees;
        else return null;
    }

    /**
     * Each cache stays null until its getter first runs and then keeps that result; as transient
     * fields, Gson neither reads nor writes them.
     */
    private transient BigDecimal cachedItemsTotal = null;
    private transient BigDecimal cachedExtraFeesTotal = null;
    private transient BigDecimal cachedPaymentsTotal = null;
    private transient BigDecimal cachedDiscountsTotal = null;
    private transient BigDecimal cachedTotal = null;

    /**
     * Sums only enabled items whose status shares no bits with the out-of-stock flag. As a side
     * effect it overwrites each counted item's moneyNominal with subtotal times quantity, e.g. a
     * subtotal of 25.50 and a quantity of 2 give 51.00.
     */
    public BigDecimal getItemsTotal() {
        if (cachedItemsTotal == null) {
            cachedItemsTotal = BigDecimal.ZERO;

            List<OrderItem> orderItemList = getItems();
            if (null != orderItemList) {
                for (OrderItem item : orderItemList) {
                    if (item.enabled && (item.status & OrderStatus.ORDER_STATUS_OUT_OF_STOCK.id) <= 0) {
                        item.moneyNominal = item.getSubtotal().multiply(BigDecimal.valueOf(item.quantity));
                        cachedItemsTotal = cachedItemsTotal.add(item.moneyNominal);
                    }
                }
            }
        }

        return cachedItemsTotal;
    }

    /**
     * Adds each fee's value except fees with objectType 2, which are subtracted: fees of 10 (type
     * 1) and 3 (type 2) give 7.
     */
    public BigDecimal getExtraFeesTotal() {
        if (cachedExtraFeesTotal == null) {
            cachedExtraFeesTotal = BigDecimal.ZERO;

            List<ExtraFee> extraFees = getExtraFees();
            if (null != extraFees) {
                for (ExtraFee extraFee : extraFees) {
                    if (extraFee.getObjectType() != 2) {
                        cachedExtraFeesTotal = cachedExtraFeesTotal.add(extraFee.getValue());
                    } else {
                        cachedExtraFeesTotal = cachedExtraFeesTotal.subtract(extraFee.getValue());
                    }
                }
            }
        }

        return cachedExtraFeesTotal;
    }

    /**
     * Adds each discount's discountedValue as stored, so a pack with no discount list yields zero.
     */
    public BigDecimal getDiscountsTotal() {
        if (cachedDiscountsTotal == null) {
            cachedDiscountsTotal = BigDecimal.ZERO;

            List<OrderDiscount> discounts = getDiscounts();
            if (null != discounts) {
                for (OrderDiscount discount : discounts) {
                    cachedDiscountsTotal = cachedDiscountsTotal.add(discount.discountedValue);
                }
            }
        }

        return cachedDiscountsTotal;
    }

    /**
     * Sums moneyCollected over each payment; if there is no pack on the first call, the cached
     * result is zero and stays zero.
     */
    public BigDecimal getPaymentsTotal() {
        if (cachedPaymentsTotal == null) {
            cachedPaymentsTotal = BigDecimal.ZERO;

            List<OrderPayment> payments = getPayments();
            if (null != payments) {
                for (OrderPayment payment : payments) {
                    cachedPaymentsTotal = cachedPaymentsTotal.add(payment.moneyCollected);
                }
            }
        }

        return cachedPaymentsTotal;
    }

}
