/*
 * Static helpers with no state of their own. They classify payment type ids against
 * OrderPaymentType, tidy and search an order's payments, collapse duplicate cart lines, and keep
 * receipt counts from going back. mergeCartItems works on copies, while normalizePaymentMethods
 * changes the payments it is given in place.
 */
package com.ixtefen.android.ocha.domain.util;

import com.ixtefen.android.ocha.domain.interactor.cart.model.CartItem;
import com.ixtefen.android.ocha.domain.interactor.cart.model.StagingCart;
import com.ixtefen.android.ocha.domain.interactor.enumdata.OrderPaymentType;
import com.ixtefen.android.ocha.domain.interactor.cart.model.ModifierOption;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderBundle;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderInfo;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderPayment;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Helpers around carts, orders and payment types.
 */
public final class CartUtils {
    private CartUtils() {
    }

    public static boolean isAirpayBscOrDynamic(int type) {
        // Compares against each enum constant's id, so callers pass the raw int stored on a
        // payment, not the enum.
        return type == OrderPaymentType.PAY_AIRPAY_BSC.id || type == OrderPaymentType.PAY_AIRPAY_CSB_DYNAMIC.id;
    }

    public static boolean isAirpayAnyType(int type) {
        return isAirpayBscOrDynamic(type) || type == OrderPaymentType.PAY_AIRPAY_CSB_STATIC.id;
    }

    /** E-wallet payments: the Airpay kinds. */
    public static boolean isWalletPaymentType(int type) {
        return isAirpayAnyType(type);
    }

    /** Gives single-method payments a method list holding that one method. */
    public static void normalizePaymentMethods(OrderBundle bundle) {
        if (bundle == null || bundle.payments == null) {
            return;
        }
        for (OrderPayment payment : bundle.payments) {
            // Fills methods only when it is null or empty and a single method exists. A payment
            // that already has methods is kept as it is, and one with neither stays without
            // methods.
            if ((payment.methods == null || payment.methods.isEmpty()) && payment.method != null) {
                payment.methods = new ArrayList<>();
                payment.methods.add(payment.method);
            }
        }
    }

    public static OrderPayment findPayment(String paymentId, OrderInfo order) {
        if (paymentId == null || order == null || order.bundle == null || order.bundle.payments == null) {
            return null;
        }
        for (OrderPayment payment : order.bundle.payments) {
            // Calls equals on paymentId, which is known to be non-null, so a payment whose
            // clientId is null does not throw and simply does not match.
            if (paymentId.equals(payment.clientId)) {
                return payment;
            }
        }
        return null;
    }

    /**
     * Lines of the same item, price, note and modifier options become one line with the summed
     * quantity; weighted lines stay apart. The given cart's lines are not changed.
     */
    public static List<CartItem> mergeCartItems(StagingCart cart) {
        List<CartItem> result = new ArrayList<>();
        if (cart == null || cart.cartItems == null) {
            return result;
        }
        // LinkedHashMap keeps first-seen order. result holds each merged line at its first
        // occurrence, with weighted lines left where they appeared.
        Map<String, CartItem> merged = new LinkedHashMap<>();
        for (CartItem item : cart.cartItems) {
            if (item.isWeighted()) {
                result.add(new CartItem(item));
                continue;
            }
            String key = mergeKey(item);
            CartItem existing = merged.get(key);
            if (existing == null) {
                CartItem copy = new CartItem(item);
                merged.put(key, copy);
                result.add(copy);
            } else {
                // Adds into the copy that both the map and result reference, so result sees the
                // total. Two lines of item A with quantity 2 and 3 and the same key give one line
                // of 5.
                existing.quantity += item.quantity;
            }
        }
        return result;
    }

    /**
     * Joins item id, item price id, note and each option's clientId with '|'; a missing price
     * appends the text "null". Item 7, price 12, no note and options a, b give "7|12|null|a|b".
     * Options are taken in list order, so the same options in another order give another key and
     * are not merged.
     */
    private static String mergeKey(CartItem item) {
        StringBuilder sb = new StringBuilder();
        sb.append(item.itemId).append('|')
                .append(item.cartItemPrice == null ? null : item.cartItemPrice.itemPriceId).append('|')
                .append(item.note);
        if (item.modifierOptionList != null) {
            for (ModifierOption option : item.modifierOptionList) {
                sb.append('|').append(option.clientId);
            }
        }
        return sb.toString();
    }

    /** Receipt numbers only go forward: the larger of the local and the server count. */
    public static int pickBoundedValue(int localValue, int serverValue) {
        return Math.max(localValue, serverValue);
    }

    public static int resolveReceiptCount(int localCount, int newCount) {
        // Same rule under another name; local 120 and server 118 give 120.
        return pickBoundedValue(localCount, newCount);
    }
}
