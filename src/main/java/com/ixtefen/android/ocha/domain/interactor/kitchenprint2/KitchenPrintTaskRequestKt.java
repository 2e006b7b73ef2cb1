/*
 * Builds a KitchenPrintTaskRequest from a PrintJob, the reverse of
 * KitchenPrintTaskRequest.toPrintTask, and attaches the caller's list of failed printer ids.
 * Paired values stored as Pair2 in the job's CartDiscounts become StringPair values, each under
 * its own rule. The three item lists pass straight into a new CartDiff. A fresh CartSyncResponse
 * is rebuilt from the job's cart.
 */
package com.ixtefen.android.ocha.domain.interactor.kitchenprint2;

import com.ixtefen.android.ocha.domain.interactor.cart.CartDiscounts;
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartSyncResponse;
import com.ixtefen.android.ocha.domain.interactor.kitchenprint.PrintJob;
import com.ixtefen.android.ocha.domain.pair.Pair2;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class KitchenPrintTaskRequestKt {

    public static final KitchenPrintTaskRequest toRequest(
            PrintJob printTask,
            List<String> failedPrinterIds
    ) {
        // printTask.cartDiff and printTask.cart are dereferenced below without checks, so both
        // must be non-null or a NullPointerException follows.
        Intrinsics.checkNotNullParameter(printTask, "<this>");

        StringPair discountIdPairs;

        CartDiscounts cartDiff = printTask.cartDiff;
        Pair2 idPair = cartDiff.discountIdPairs;
        if (idPair == null) {
            discountIdPairs = null;
        } else if (idPair.first == null || ((Number) idPair.first).intValue() < 0 || idPair.second == null || ((Number) idPair.second).intValue() < 0) {
            discountIdPairs = null;
        } else {
            discountIdPairs = new StringPair(String.valueOf(idPair.first), String.valueOf(idPair.second));
        }

        StringPair cartDiscountKeys;

        Pair2 keyPair = cartDiff.cartDiscountKeys;
        if (keyPair == null) {
            cartDiscountKeys = null;
        } else if (keyPair.first == null || ((CharSequence) keyPair.first).length() == 0
                || keyPair.second == null || ((CharSequence) keyPair.second).length() == 0) {
            cartDiscountKeys = null;
        } else {
            cartDiscountKeys = new StringPair((String) keyPair.first, (String) keyPair.second);
        }

        StringPair cartDiscountValues;

        Pair2 valuePair = cartDiff.cartDiscountValues;
        // Same rule as in toPrintTask: the pair is dropped only when both sides are null, and one
        // null side is kept.
        if (valuePair == null || (valuePair.first == null && valuePair.second == null)) {
            cartDiscountValues = null;
        } else {
            cartDiscountValues = new StringPair((String) valuePair.first, (String) valuePair.second);
        }

        CartDiff diff = new CartDiff(
                cartDiff.discountedItems,
                cartDiff.cartItems,
                cartDiff.unappliedItems,
                discountIdPairs,
                cartDiscountKeys,
                cartDiscountValues
        );

        // The job's cart is stored as cart and also spread into the four lists, the same fields
        // that toPrintTask copies back onto the Cart.
        CartSyncResponse syncCart = new CartSyncResponse();
        syncCart.cart = printTask.cart;
        syncCart.items = printTask.cart.cartItems;
        syncCart.discounts = printTask.cart.cartDiscounts;
        syncCart.editings = printTask.cart.cartActions;
        syncCart.tables = printTask.cart.orderItems;

        String requestId = printTask.requestId;
        // Throws when the job has no request id, because the request constructor requires one.
        // timestamp and staffName pass through even when null.
        Intrinsics.checkNotNullExpressionValue(requestId, "uniqueId");

        List<String> receiptNumbers = printTask.receiptNumbers;
        boolean printDeletedItem = printTask.printDeletedItem;
        boolean printQueueNumber = printTask.printQueueNumber;

        return new KitchenPrintTaskRequest(
                requestId,
                syncCart,
                diff,
                receiptNumbers,
                printDeletedItem,
                printQueueNumber,
                printTask.printByItem,
                failedPrinterIds,
                printTask.timestamp,
                printTask.staffName);
    }
}
