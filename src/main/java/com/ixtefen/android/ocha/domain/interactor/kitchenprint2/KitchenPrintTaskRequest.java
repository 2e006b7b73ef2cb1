/*
 * Carries one kitchen print request as a Gson-mapped value: a synced cart snapshot, an optional
 * CartDiff of item and cart-level changes, receipt numbers, print flags, failed printers, a
 * timestamp and the staff name. toPrintTask turns it into the PrintJob model. It moves the
 * CartDiff into a CartDiscounts and filters each paired change through its own rule.
 * KitchenPrintTaskRequestKt.toRequest builds a request back from a PrintJob. equals, hashCode and
 * toString cover all ten fields, so two requests match only when every field does.
 */
package com.ixtefen.android.ocha.domain.interactor.kitchenprint2;

import com.ixtefen.android.ocha.domain.interactor.cart.CartDiscounts;
import com.ixtefen.android.ocha.domain.interactor.cart.model.Cart;
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartItem;
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartSyncResponse;
import com.ixtefen.android.ocha.domain.interactor.kitchenprint.PrintJob;
import com.ixtefen.android.ocha.domain.pair.Pair2;
import com.ixtefen.android.ocha.domain.util.SessionManager2;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class KitchenPrintTaskRequest {

    @SerializedName("id")
    private final String requestId;

    @SerializedName("cart")
    private final CartSyncResponse cart;

    /**
     * Optional; when null, toPrintTask produces a CartDiscounts whose lists and pairs are all null
     * and whose modified flag is therefore true.
     */
    @SerializedName("cartDiff")
    private final com.ixtefen.android.ocha.domain.interactor.kitchenprint2.CartDiff<CartItem> cartDiff;

    @SerializedName("receiptNumbers")
    private final List<String> receiptNumbers;

    @SerializedName("printDeletedItem")
    private final boolean printDeletedItem;

    @SerializedName("printQueueNumber")
    private final boolean printQueueNumber;

    @SerializedName("printByItem")
    private final boolean printByItem;

    /**
     * Used only by equals, hashCode and toString; toPrintTask does not copy it into the PrintJob,
     * and the same holds for timestamp below.
     */
    @SerializedName("failedPrinters")
    private final List<String> failedPrinters;

    @SerializedName("timestamp")
    private final Long timestamp;

    /**
     * May be null; toPrintTask then substitutes the session's default staff name.
     */
    @SerializedName("staff")
    private final String staffName;

    public KitchenPrintTaskRequest(
            String id,
            CartSyncResponse newCart,
            CartDiff<CartItem> cartDiff,
            List<String> receiptNumbers,
            boolean printDeletedItem,
            boolean printQueueNumber,
            boolean printByItem,
            List<String> failedPrinters,
            Long timestamp,
            String staffName
    ) {
        // id and newCart are the only arguments rejected when null, and Kotlin's check throws for
        // them. Every other argument may be null. hashCode relies on this rule when it
        // dereferences requestId and cart without null checks.
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(newCart, "newCart");
        this.requestId = id;
        this.cart = newCart;
        this.cartDiff = cartDiff;
        this.receiptNumbers = receiptNumbers;
        this.printDeletedItem = printDeletedItem;
        this.printQueueNumber = printQueueNumber;
        this.printByItem = printByItem;
        this.failedPrinters = failedPrinters;
        this.timestamp = timestamp;
        this.staffName = staffName;
    }

    public final CartSyncResponse getCart() {
        return this.cart;
    }

    public final com.ixtefen.android.ocha.domain.interactor.kitchenprint2.CartDiff<CartItem> getCartDiff() {
        return this.cartDiff;
    }

    public final PrintJob toPrintTask() {
        PrintJob printTask = new PrintJob();
        printTask.requestId = this.requestId;

        String it = this.staffName;
        printTask.staffName = it == null ? SessionManager2.getDefaultStaffName() : it;

        // cartModel is the same Cart object held by the response, not a copy, so these lines
        // overwrite its four lists with the response's items, discounts, editings and tables on
        // every call.
        Cart cartModel = this.cart.cart;
        cartModel.cartItems = this.getCart().items;
        cartModel.cartDiscounts = this.getCart().discounts;
        cartModel.cartActions = this.getCart().editings;
        cartModel.orderItems = this.getCart().tables;

        printTask.cart = cartModel;
        // CartDiscounts serves as the diff container. Added items go to cartItems, deleted items
        // to discountedItems and returned items to unappliedItems. Each is left null when the diff
        // or that list is absent.
        CartDiscounts cartDiff = new CartDiscounts();

        List<CartItem> cartItems;

        CartDiff diffForCartItems = this.getCartDiff();
        if (diffForCartItems == null || (cartItems = diffForCartItems.getAddedItems()) == null) {
            cartItems = null;
        }
        cartDiff.cartItems = cartItems;

        List<CartItem> discountedItems;

        CartDiff diffForDiscountedItems = this.getCartDiff();
        if (diffForDiscountedItems == null || (discountedItems = diffForDiscountedItems.getDeletedItems()) == null) {
            discountedItems = null;
        }
        cartDiff.discountedItems = discountedItems;

        List<CartItem> unappliedItems;

        CartDiff diffForUnappliedItems = this.getCartDiff();
        if (diffForUnappliedItems == null || (unappliedItems = diffForUnappliedItems.getReturnedItems()) == null) {
            unappliedItems = null;
        }
        cartDiff.unappliedItems = unappliedItems;

        Pair2 discountIdPairs;

        // Only kept when both ids parse to positive numbers
        CartDiff diffForDiscountIds = this.getCartDiff();
        if (diffForDiscountIds != null) {
            StringPair idPair = diffForDiscountIds.getCustomerCountChange();
            if (idPair != null) {
                try {
                    // A null side becomes -1 and fails the positive check, and a non-numeric
                    // string throws NumberFormatException, which is caught below. For example,
                    // ("3","5") gives Pair2(3, 5), while ("0","5"), (null,"5") and ("x","5") all
                    // give null.
                    int intFirst = idPair.getFirst() == null ? -1 : Integer.parseInt(idPair.getFirst());
                    int intSecond = idPair.getSecond() == null ? -1 : Integer.parseInt(idPair.getSecond());

                    if (intFirst > 0 && intSecond > 0) {
                        // Both sides are known non-null at this point and are parsed a second
                        // time, so the 0 fallbacks never apply.
                        discountIdPairs = new Pair2(
                                idPair.getFirst() == null ? 0 : Integer.parseInt(idPair.getFirst()),
                                idPair.getSecond() == null ? 0 : Integer.parseInt(idPair.getSecond())
                        );
                    } else {
                        discountIdPairs = null;
                    }

                } catch (Exception e) {
                    discountIdPairs = null;
                }
            } else {
                discountIdPairs = null;
            }
        }
        else {
            discountIdPairs = null;
        }

        cartDiff.discountIdPairs = discountIdPairs;

        Pair2 cartDiscountKeys;

        CartDiff diffForDiscountKeys = this.getCartDiff();
        if (diffForDiscountKeys != null) {
            StringPair keyPair = diffForDiscountKeys.getCartDiscountKeys();
            if (keyPair != null) {
                // Both keys must be non-null and not blank, and whitespace-only text counts as
                // blank: ("a","b") is kept, while ("a"," ") becomes null.
                if ((keyPair.getFirst() != null && !StringsKt.isBlank((CharSequence) keyPair.getFirst())) && (keyPair.getSecond() != null && !StringsKt.isBlank((CharSequence) keyPair.getSecond()))) {
                    cartDiscountKeys = new Pair2(keyPair.getFirst(), keyPair.getSecond());
                } else {
                    cartDiscountKeys = null;
                }
            }
            else {
                cartDiscountKeys = null;
            }
        }
        else {
            cartDiscountKeys = null;
        }
        cartDiff.cartDiscountKeys = cartDiscountKeys;

        Pair2 cartDiscountValues;

        CartDiff diffForDiscountValues = this.getCartDiff();
        if (diffForDiscountValues != null) {
            StringPair valuePair = diffForDiscountValues.getNoteChange();
            if (valuePair != null) {
                // Unlike the key pair, one null side is allowed here: (null,"extra") is kept and
                // only (null,null) is dropped. Blank strings are not filtered.
                if (valuePair.getFirst() == null && valuePair.getSecond() == null) {
                    cartDiscountValues = null;
                } else {
                    cartDiscountValues = new Pair2(valuePair.getFirst(), valuePair.getSecond());
                }
            }
            else {
                cartDiscountValues = null;
            }
        }
        else {
            cartDiscountValues = null;
        }

        cartDiff.cartDiscountValues = cartDiscountValues;

        // Set when the diff carries no item or discount changes
        cartDiff.modified = (cartDiff.cartItems == null || cartDiff.cartItems.isEmpty()) &&
                (cartDiff.discountedItems == null || cartDiff.discountedItems.isEmpty()) &&
                (cartDiff.unappliedItems == null || cartDiff.unappliedItems.isEmpty()) &&
                cartDiff.discountIdPairs == null &&
                cartDiff.cartDiscountKeys == null &&
                cartDiff.cartDiscountValues == null;

        printTask.cartDiff = cartDiff;

        List<String> receiptNumberList;
        // The list reference is assigned as is, so the PrintJob and this request share the same
        // list object.
        if (this.receiptNumbers == null) {
            receiptNumberList = null;
        } else {
            receiptNumberList = this.receiptNumbers;
        }
        printTask.receiptNumbers = receiptNumberList;

        printTask.printDeletedItem = this.printDeletedItem;
        printTask.printQueueNumber = this.printQueueNumber;
        printTask.printByItem = this.printByItem;

        return printTask;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }

        if (!(other instanceof KitchenPrintTaskRequest)) {
            return false;
        }

        KitchenPrintTaskRequest req = (KitchenPrintTaskRequest) other;
        // Intrinsics.areEqual treats two nulls as equal and otherwise delegates to equals, so the
        // nullable fields need no separate null check.
        if (!Intrinsics.areEqual(this.requestId, req.requestId)) {
            return false;
        }

        if (!Intrinsics.areEqual(this.cart, req.cart)) {
            return false;
        }

        if (!Intrinsics.areEqual(this.cartDiff, req.cartDiff)) {
            return false;
        }

        if (!Intrinsics.areEqual(this.receiptNumbers, req.receiptNumbers)) {
            return false;
        }

        if (this.printDeletedItem != req.printDeletedItem) {
            return false;
        }

        if (this.printQueueNumber != req.printQueueNumber) {
            return false;
        }

        if (this.printByItem != req.printByItem) {
            return false;
        }

        if (!Intrinsics.areEqual(this.failedPrinters, req.failedPrinters)) {
            return false;
        }

        if (!Intrinsics.areEqual(this.timestamp, req.timestamp)) {
            return false;
        }

        if (!Intrinsics.areEqual(this.staffName, req.staffName)) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        // The hash combines the fields with a multiplier of 31, in the same order that equals
        // compares them. Nullable fields contribute 0 when null and booleans contribute 1 or 0.
        int result = this.requestId.hashCode();
        result = 31 * result + this.cart.hashCode();
        result = 31 * result + (this.cartDiff == null ? 0 : this.cartDiff.hashCode());
        result = 31 * result + (this.receiptNumbers == null ? 0 : this.receiptNumbers.hashCode());
        result = 31 * result + (this.printDeletedItem ? 1 : 0);
        result = 31 * result + (this.printQueueNumber ? 1 : 0);
        result = 31 * result + (this.printByItem ? 1 : 0);
        result = 31 * result + (this.failedPrinters == null ? 0 : this.failedPrinters.hashCode());
        result = 31 * result + (this.timestamp == null ? 0 : this.timestamp.hashCode());
        return 31 * result + (this.staffName == null ? 0 : this.staffName.hashCode());
    }

    @Override
    public String toString() {
        // Four labels differ from the field names: id, newCart, receiptNumberList and
        // failedPrinterIds stand for requestId, cart, receiptNumbers and failedPrinters.
        return "KitchenPrintTaskRequest(id=" + this.requestId + ", newCart=" + this.cart + ", cartDiff=" + this.cartDiff + ", receiptNumberList=" + this.receiptNumbers + ", printDeletedItem=" + this.printDeletedItem + ", printQueueNumber=" + this.printQueueNumber + ", printByItem=" + this.printByItem + ", failedPrinterIds=" + this.failedPrinters + ", timestamp=" + this.timestamp + ", staffName=" + this.staffName + ")";
    }
}
