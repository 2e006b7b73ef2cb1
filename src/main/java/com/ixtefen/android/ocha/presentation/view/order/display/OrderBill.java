/*
 * Builds the bill for one payment of an order, which may be one of several split payments. It
 * picks the items that payment covers, its discounts and member points, a prorated share of
 * order-level fees, its taxes and its successful refunds, and keeps running totals in public
 * fields. All of this is computed once, in the constructor, from the bundle and the payment. Bills
 * sort by payment sequence, and hasBalanceDue reads the totals the constructor left.
 */
package com.ixtefen.android.ocha.presentation.view.order.display;

import android.text.TextUtils;

import com.ixtefen.android.ocha.domain.interactor.enumdata.OrderPaymentMethodRefundStatus;
import com.ixtefen.android.ocha.domain.interactor.enumdata.TaxPriceType;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderBundle;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderCharge;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderExtraFee;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderItem;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderPayment;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderRefund;
import com.ixtefen.android.ocha.domain.interactor.order.model.PaymentDetails;
import com.ixtefen.android.ocha.domain.interactor.order.model.PaymentDiscount;
import com.ixtefen.android.ocha.domain.interactor.order.model.PaymentItem;
import com.ixtefen.android.ocha.domain.interactor.order.model.PointsRedemption;
import com.google.gson.Gson;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class OrderBill implements Comparable {

    /**
     * The payment this bill describes; it stays null when the bundle has no payments.
     */
    public OrderPayment orderDetail;

    public int sequence;
    public List<OrderItemEntry> items = new ArrayList<>();
    public List<DiscountEntry> discounts = new ArrayList<>();
    public List<TaxEntry> taxes = new ArrayList<>();
    public List<OrderExtraFee> extraFees = new ArrayList<>();
    public List<OrderRefund> refunds = new ArrayList<>();
    public boolean hasPayment = false;
    public BigDecimal itemsTotal = BigDecimal.ZERO;
    public BigDecimal refundedTotal = BigDecimal.ZERO;
    /**
     * Kept negative: each discount and any point redemption is subtracted from zero, so discounts
     * of 10 and 5 leave it at -15.
     */
    public BigDecimal discountTotal = BigDecimal.ZERO;
    /**
     * Holds prorated fees, exclusive taxes and any included-tax adjustments; included taxes that
     * did not change are left out.
     */
    public BigDecimal taxAndFeeTotal = BigDecimal.ZERO;
    public PointsRedemption memberInfo = null;
    public boolean isMember = false;
    private static final Gson gson = new Gson();


    /**
     * Casts without a type check, so an argument that is not an OrderBill throws
     * ClassCastException.
     */
    @Override
    public int compareTo(Object another) {
        return compareSequence((OrderBill) another);
    }

    /**
     * Ascending by sequence: sequence 1 sorts before 2 because 1 - 2 = -1.
     */
    public int compareSequence(OrderBill another) {
        return sequence - another.sequence;
    }

    public OrderBill(OrderBundle bundle, OrderPayment orderDetail) {

        // With no payments on the bundle, the whole build is skipped and every field keeps its
        // default.
        if (bundle.payments != null && !bundle.payments.isEmpty()) {

            this.orderDetail = orderDetail;
            this.sequence = orderDetail.sequence;

            // Maps each covered order item id to the quantity this payment pays for, so bundle
            // items can be matched by client id.
            HashMap<String, Integer> orderItemQuantityMap = new HashMap<>();
            HashMap<String, Integer> orderItemOriginalQuantityMap = new HashMap<>();

            if (this.orderDetail.items != null) {
                for (PaymentItem paymentItem : this.orderDetail.items) {
                    orderItemQuantityMap.put(paymentItem.orderItemId, paymentItem.quantity);
                }
            }

            if (bundle.items != null) {
                for (OrderItem item : bundle.items) {
                    OrderItemEntry itemEntry = new OrderItemEntry(item);
                    orderItemOriginalQuantityMap.put(item.clientId, item.quantity);

                    // Three cases: the payment names the item, so its quantity is used; the
                    // payment lists no items, so it covers every item in full; or it lists other
                    // items, so this item belongs to another payment and is skipped before it
                    // reaches the totals.
                    if (orderItemQuantityMap.containsKey(item.clientId)) {
                        itemEntry.quantity = orderItemQuantityMap.get(item.clientId);
                    } else if (this.orderDetail.items == null || this.orderDetail.items.isEmpty()) {
                        itemEntry.quantity = item.quantity;
                    } else {
                        continue;
                    }
                    itemsTotal = itemsTotal.add(itemEntry.getSubtotal());
                    items.add(itemEntry);
                }
            }
            if (orderDetail.discounts != null) {
                for (PaymentDiscount d : orderDetail.discounts) {
                    DiscountEntry entry = new DiscountEntry();
                    entry.discount = d;
                    entry.amount = d.discountedValue;
                    discountTotal = discountTotal.subtract(entry.amount);

                    discounts.add(entry);
                }
            }

            // isMember is set whenever membership is enabled, even when the payment has no point
            // method or its body is empty.
            if (bundle.member != null && bundle.member.enabled) {

                PaymentDetails paymentMethod = this.orderDetail.getPointMethod();

                if (paymentMethod != null && !TextUtils.isEmpty(paymentMethod.body)) {
                    // The point method's body is JSON for the redemption, and its money amount is
                    // subtracted like a discount.
                    memberInfo = gson.fromJson(paymentMethod.body, PointsRedemption.class);
                    discountTotal = discountTotal.subtract(new BigDecimal(memberInfo.getMoney()));
                }

                isMember = true;
            }

            // The base for splitting fees is the sum of every active payment's amount, net of
            // rounding.
            BigDecimal subtotal = BigDecimal.ZERO;
            for (OrderPayment p : bundle.getActivePayments()) {
                subtotal = subtotal.add(p.moneyToPay).subtract(p.moneyRounding);
            }

            // each order-level fee is prorated by this payment's share of the paid total
            if (bundle.extraFees != null && !bundle.extraFees.isEmpty() && subtotal.compareTo(BigDecimal.ZERO) > 0) {
                for (OrderExtraFee charge : bundle.extraFees) {
                    OrderExtraFee prorated = new OrderExtraFee(charge);
                    // Example: active payments of 60 and 40 with no rounding give a subtotal of
                    // 100; for the 60 payment the fraction is 0.6, kept to 20 decimal places, so a
                    // fee of 10 becomes 6 on this bill.
                    BigDecimal fraction = orderDetail.moneyToPay.subtract(orderDetail.moneyRounding).divide(subtotal, 20, RoundingMode.HALF_UP);
                    prorated.value = prorated.value.multiply(fraction);
                    extraFees.add(prorated);
                    taxAndFeeTotal = taxAndFeeTotal.add(prorated.value);
                }
            }

            if (orderDetail.taxes != null && !orderDetail.taxes.isEmpty()) {
                for (OrderCharge charge : orderDetail.taxes) {
                    TaxEntry entry = new TaxEntry();
                    entry.tax = charge;
                    entry.inclusive = charge.priceType == TaxPriceType.PRICE_INCLUDED.id;
                    taxes.add(entry);
                    // a changed included tax is shown as a reversal of the original plus the new value
                    if (entry.inclusive && charge.taxedValueOriginal.compareTo(charge.taxedValue) != 0) {
                        // Example: an included tax that was 7 and is now 5 gives a row of -7 and
                        // an exclusive row of 5, so taxAndFeeTotal changes by -2 net.
                        entry.amount = charge.taxedValueOriginal.negate();

                        taxAndFeeTotal = taxAndFeeTotal.add(entry.amount);

                        TaxEntry adjustedEntry = new TaxEntry();
                        adjustedEntry.tax = charge;
                        adjustedEntry.inclusive = false;
                        adjustedEntry.amount = charge.taxedValue;

                        taxAndFeeTotal = taxAndFeeTotal.add(adjustedEntry.amount);

                        taxes.add(adjustedEntry);

                    } else {
                        entry.amount = charge.taxedValue;
                    }
                    // Inclusive entries reach this point either unchanged or already counted
                    // above, so only exclusive amounts are added here.
                    if (!entry.inclusive) {
                        taxAndFeeTotal = taxAndFeeTotal.add(entry.amount);
                    }
                }
            }

            if (bundle.refunds != null) {
                for (OrderRefund refund : bundle.refunds) {
                    // Only succeeded refunds whose payment id matches this payment's client id are
                    // kept; refunds in any other status are not counted.
                    if (refund.paymentId.equals(this.orderDetail.clientId) && refund.status == OrderPaymentMethodRefundStatus.STATUS_SUCCEEDED.id) {
                        refunds.add(refund);
                        refundedTotal = refundedTotal.add(refund.refundedValue);
                    }
                }
            }

        }

    }


    /**
     * Example: 100 to pay plus 10 in tips with 110 refunded gives zero, so no balance is due.
     */
    public boolean hasBalanceDue() {
        return orderDetail.moneyToPay.add(orderDetail.moneyTips).subtract(refundedTotal).compareTo(BigDecimal.ZERO) > 0;
    }

}
