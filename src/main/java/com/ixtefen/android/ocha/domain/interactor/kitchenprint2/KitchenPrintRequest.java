/*
 * Carries a kitchen print request whose fields map to JSON names through Gson's SerializedName,
 * and turns it into a PrintJob. toPrintJob builds the job's cart from the table name, queue
 * number, dine type, note and customer count, and converts each request item with
 * getQuantityFactor. It then fills the job's CartDiscounts from the diff: pairs for keys, customer
 * count and note, plus added, deleted and returned item lists. A new cart instead gets an empty
 * CartDiscounts marked modified. equals, hashCode and toString cover all fourteen fields.
 */
package com.ixtefen.android.ocha.domain.interactor.kitchenprint2;

import com.ixtefen.android.ocha.domain.interactor.cart.CartDiscounts;
import com.ixtefen.android.ocha.domain.interactor.cart.model.Cart;
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartItem;
import com.ixtefen.android.ocha.domain.interactor.kitchenprint.PrintJob;
import com.ixtefen.android.ocha.domain.pair.Pair2;
import com.ixtefen.android.ocha.domain.util.SessionManager2;
import com.ixtefen.android.ocha.domain.util.TimeUtils;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class KitchenPrintRequest {

    @SerializedName("id")
    private String requestId;

    /**
     * When true, toPrintJob leaves the job's CartDiscounts without pairs or item lists and marks
     * it modified.
     */
    @SerializedName("isNewCart")
    private boolean newCart;

    @SerializedName("dineType")
    private int dineType;

    @SerializedName("tableFormatName")
    private String tableFormatName;

    @SerializedName("queueNumber")
    private int queueNumber;

    /**
     * May be null; the job then gets no CartDiscounts at all, and the cart's customer count and
     * note stay at 0 and null.
     */
    @SerializedName("cartDiff")
    private CartDiff<RequestCartItem> cartDiff;

    /**
     * Must not be null, because toPrintJob asks it for an iterator before any check.
     */
    @SerializedName("cartItems")
    private List<RequestCartItem> cartItems;

    @SerializedName("receiptNumbers")
    private List<String> receiptNumbers;

    @SerializedName("printDeletedItem")
    private boolean printDeletedItem;

    @SerializedName("printQueueNumber")
    private boolean printQueueNumber;

    /**
     * Null when absent from the JSON; toPrintJob reads null as false.
     */
    @SerializedName("printByItem")
    private Boolean printByItem;

    @SerializedName("failedPrinters")
    private List<String> failedPrinters;

    /**
     * Null falls back to the server clock, both for the job's timestamp and for the cart's
     * clientTime.
     */
    @SerializedName("timestamp")
    private Long timestamp;

    @SerializedName("staff")
    private String staffName;

    /**
     * @return the newCart
     */
    public final boolean isNewCart() {
        return newCart;
    }

    /**
     * @return the dineType
     */
    public final int getDineType() {
        return dineType;
    }

    /**
     * @return the tableFormatName
     */
    public final String getTableFormatName() {
        return tableFormatName;
    }

    /**
     * @return the queueNumber
     */
    public final int getQueueNumber() {
        return queueNumber;
    }

    /**
     * @return the cartDiff
     */
    public final CartDiff<RequestCartItem> getCartDiff() {
        return cartDiff;
    }

    /**
     * @return the timestamp
     */
    public final Long getTimestamp() {
        return timestamp;
    }

    /**
     * Copies the flat values onto a new PrintJob, filling staff name and time from the session and
     * the server clock when they are absent. It then builds the cart and, only when a diff is
     * present, the CartDiscounts. The steps after the diff block set cart and flags to the same
     * values again and may clear printByItem.
     */
    public final PrintJob toPrintJob() {
        PrintJob ret = new PrintJob();
        ret.requestId = requestId;
        String str = staffName;
        if (str == null) {
            str = SessionManager2.getStaffName();
        }
        ret.staffName = str;
        // The request's list itself goes on the job, so a null here replaces the job's empty
        // default list.
        ret.receiptNumbers = receiptNumbers;
        ret.printDeletedItem = printDeletedItem;
        Boolean bool = this.printByItem;
        ret.printByItem = bool == null ? false : bool.booleanValue();
        ret.printQueueNumber = printQueueNumber;
        Long requestTime = this.timestamp;
        ret.timestamp = requestTime == null ? TimeUtils.getServerTimeMillis() : requestTime.longValue();

        Cart cart = new Cart();
        StringPair customerCountChange = getCartDiff() != null ? getCartDiff().getCustomerCountChange() : null;
        String customInfoKey = customerCountChange == null ? null : customerCountChange.getSecond();
        // The new customer count, the second value of the change, goes on the cart. A value that
        // is not a number throws NumberFormatException, and no change or a blank value gives 0.
        cart.customerCount = customInfoKey == null || StringsKt.isBlank((CharSequence) customInfoKey) ? 0 : Integer.parseInt(customInfoKey);
        cart.name = getTableFormatName();
        cart.setQueueNumber(getQueueNumber());
        // The cart's note is the new note, the second value of the note change.
        StringPair noteChange = getCartDiff() != null ? getCartDiff().getNoteChange() : null;
        cart.note = noteChange != null ? noteChange.getSecond() : null;
        // The request carries only a table format name, so the numeric table number is fixed at 0.
        cart.tableNumber = 0;
        cart.dineType = getDineType();
        Long timestamp = getTimestamp();
        long time = timestamp != null ? timestamp.longValue() : TimeUtils.getServerTimeMillis();
        cart.clientTime = time;
        ret.cart = cart;

        // Each request item becomes a CartItem through getQuantityFactor; with no items the cart
        // keeps the cartItems value it was constructed with.
        Iterator<RequestCartItem> iterator = cartItems.iterator();
        if (!cartItems.isEmpty()) {
            List modList = new ArrayList();
            while (iterator.hasNext()) {
                modList.add((iterator.next()).getQuantityFactor());
            }
            ret.cart.cartItems = (List) modList;
        }

        CartDiff cd = cartDiff;
        diff:
        if (cd != null) {
            CartDiff mergeList = cd;
            // Header changes go into the diff only for an existing cart; the else branch gives a
            // new cart a bare CartDiscounts.
            if (!isNewCart()) {
                ret.cartDiff = new CartDiscounts();
                CartDiscounts cartDiff1 = ret.cartDiff;
                Pair2 cartDiscountKeys;
                // cartDiscountKeys is set only when both strings are non-null and non-blank;
                // otherwise it stays null.
                StringPair keys = mergeList.getCartDiscountKeys();
                if (keys == null) {
                    cartDiscountKeys = null;
                } else {
                    String first = keys.getFirst();
                    Pair2 keyPair;
                    if (first == null ? false : !StringsKt.isBlank((CharSequence) first)) {
                        String second = keys.getSecond();
                        keyPair = !(second == null ? false : !StringsKt.isBlank((CharSequence) second)) ? null : new Pair2(keys.getFirst(), keys.getSecond());
                    } else {
                        keyPair = null;
                    }
                    cartDiscountKeys = keyPair;
                }

                cartDiff1.cartDiscountKeys = (Pair2<String, String>) cartDiscountKeys;
                CartDiscounts cartDiff2 = ret.cartDiff;
                Pair2<Integer, Integer> pair2;
                // The customer count change becomes an Integer pair in discountIdPairs when both
                // values are non-blank, so ("2", "4") gives (2, 4) and ("", "4") gives null. A
                // non-numeric value throws NumberFormatException out of toPrintJob.
                StringPair countChange = mergeList.getCustomerCountChange();
                Pair2 countPair;
                if (countChange == null) {
                    countPair = null;
                } else {
                    String oldCount = countChange.getFirst();
                    if (oldCount == null) {
                        countPair = null;
                    } else {
                        if (!StringsKt.isBlank((CharSequence) oldCount)) {
                            String newCount = countChange.getSecond();
                            countPair = (newCount == null) ? null : (true ^ StringsKt.isBlank((CharSequence) newCount)) ? new Pair2<>(
                                    Integer.parseInt(countChange.getFirst()),
                                    Integer.parseInt(countChange.getSecond())
                            )
                                    : null;
                        } else {
                            countPair = null;
                        }
                    }
                }
                pair2 = (Pair2<Integer, Integer>) countPair;
                cartDiff2.discountIdPairs = pair2;

                CartDiscounts cartDiff3 = ret.cartDiff;
                // Unlike the other two pairs, the note pair needs only both values non-null, so a
                // blank note is kept.
                StringPair noteValues = mergeList.getNoteChange();
                cartDiff3.cartDiscountValues = noteValues == null ? null : noteValues.getFirst() == null || noteValues.getSecond() == null ? null : new Pair2(noteValues.getFirst(), noteValues.getSecond());
            } else {
                ret.cartDiff = new CartDiscounts();
            }
            // modified records whether the cart is new, and the printByItem check at the end reads
            // it.
            ret.cartDiff.modified = this.isNewCart();
            List<RequestCartItem> diffItems = mergeList.getAddedItems();
            if (diffItems != null) {
                List items = diffItems;
                if (!items.isEmpty()) {
                    List newList1 = new ArrayList();
                    for (RequestCartItem next : (List<RequestCartItem>) items) {
                        newList1.add((next).getQuantityFactor());
                    }
                    // A new cart skips the remaining item lists
                    if (isNewCart()) {
                        // The break skips the deleted and returned blocks only when there were
                        // added items. With none, those blocks still run, but their isNewCart
                        // checks keep the lists off the diff, so a new cart's CartDiscounts ends
                        // with no item lists either way.
                        break diff;
                    }
                    ret.cartDiff.cartItems = (List<CartItem>) newList1;
                }
            }

            diffItems = mergeList.getDeletedItems();
            if (diffItems != null) {
                List deletedItems = diffItems;
                if (!deletedItems.isEmpty()) {
                    List deleteNewList = new ArrayList();
                    Iterator<RequestCartItem> deleteIterator = deletedItems.iterator();
                    while (deleteIterator.hasNext()) {
                        RequestCartItem item = deleteIterator.next();
                        CartItem quanFactor = item.getQuantityFactor();
                        // Deleted and returned entries enter the diff with enabled cleared.
                        quanFactor.enabled = false;
                        deleteNewList.add(quanFactor);
                    }

                    // Assigned only for an existing cart; for a new cart the converted list is
                    // dropped.
                    if (!isNewCart()) {
                        ret.cartDiff.discountedItems = (List<CartItem>) deleteNewList;
                    }
                }
            }

            diffItems = mergeList.getReturnedItems();
            if (diffItems != null) {
                List returnedItems = diffItems;
                if (!returnedItems.isEmpty()) {
                    List returnNewList = new ArrayList();
                    Iterator<RequestCartItem> returnIterator = returnedItems.iterator();
                    while (returnIterator.hasNext()) {
                        RequestCartItem item2 = returnIterator.next();
                        CartItem returnedItem = item2.getQuantityFactor();
                        returnedItem.enabled = false;
                        returnNewList.add(returnedItem);
                    }

                    if (!isNewCart()) {
                        ret.cartDiff.unappliedItems = (List<CartItem>) returnNewList;
                    }
                }
            }
        }

        ret.cart = cart;
        ret.printDeletedItem = printDeletedItem;
        ret.printQueueNumber = printQueueNumber;
        // printByItem is forced off for an existing cart whose diff holds more than plain cart
        // items, as isOnlyCartItems judges. A new cart, flagged through modified, or a request
        // with no diff keeps the requested value.
        if (
                ret.cartDiff != null
                        && !ret.cartDiff.isOnlyCartItems()
                        && !ret.cartDiff.modified
        ) {
            ret.printByItem = false;
        }

        return ret;
    }

    /**
     * Compares all fourteen fields through Kotlin's Intrinsics.areEqual, which treats two nulls as
     * equal and otherwise calls equals, so the nested diff and the lists compare by their own
     * equals.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else {
            if (other instanceof KitchenPrintRequest) {
                KitchenPrintRequest that = (KitchenPrintRequest) other;
                return Intrinsics.areEqual((Object) this.requestId, (Object) that.requestId)
                        && this.newCart == that.newCart
                        && this.dineType == that.dineType
                        && Intrinsics.areEqual((Object) this.tableFormatName, (Object) that.tableFormatName)
                        && this.queueNumber == that.queueNumber
                        && Intrinsics.areEqual(this.cartDiff, that.cartDiff)
                        && Intrinsics.areEqual(this.cartItems, that.cartItems)
                        && Intrinsics.areEqual(this.receiptNumbers, that.receiptNumbers)
                        && this.printDeletedItem == that.printDeletedItem
                        && this.printQueueNumber == that.printQueueNumber
                        && Intrinsics.areEqual(this.printByItem, that.printByItem)
                        && Intrinsics.areEqual(this.failedPrinters, that.failedPrinters)
                        && Intrinsics.areEqual(this.timestamp, that.timestamp)
                        && Intrinsics.areEqual((Object) this.staffName, (Object) that.staffName);
            } else {
                return false;
            }
        }
    }

    /**
     * Covers the same fields as equals, in the same order. Starting from requestId's hash, the
     * total is multiplied by 31 before each later field's hash is added, with 0 for null and 1 or
     * 0 for booleans; int overflow simply wraps. Example: with requestId hash h and newCart true,
     * the first step gives h*31 + 1 before dineType is added.
     */
    @Override
    public int hashCode() {
        int fieldHash;
        int result = this.requestId.hashCode();
        fieldHash = this.newCart ? 1 : 0;

        result = (((result * 31) + (fieldHash)) * 31 + Integer.hashCode(this.dineType)) * 31;
        String tableFormatVal = this.tableFormatName;
        if (tableFormatVal == null) {
            fieldHash = 0;
        } else {
            fieldHash = tableFormatVal.hashCode();
        }

        result = (((result + fieldHash) * 31) + Integer.hashCode(this.queueNumber)) * 31;
        CartDiff cartDiffObj = this.cartDiff;
        if (cartDiffObj == null) {
            fieldHash = 0;
        } else {
            fieldHash = cartDiffObj.hashCode();
        }

        result = ((((fieldHash + result) * 31) + this.cartItems.hashCode()) * 31);
        List receiptNumberList = this.receiptNumbers;
        if (receiptNumberList == null) {
            fieldHash = 0;
        } else {
            fieldHash = receiptNumberList.hashCode();
        }

        result = ((result + fieldHash) * 31);
        fieldHash = this.printDeletedItem ? 1 : 0;

        result = (result + (fieldHash)) * 31;
        fieldHash = this.printQueueNumber ? 1 : 0;

        result = (result + (fieldHash)) * 31;
        Boolean printByItemObj = this.printByItem;
        if (printByItemObj == null) {
            fieldHash = 0;
        } else {
            fieldHash = printByItemObj.hashCode();
        }


        result = (fieldHash + result) * 31;
        List failedPrintersVal = this.failedPrinters;
        if (failedPrintersVal == null) {
            fieldHash = 0;
        } else {
            fieldHash = failedPrintersVal.hashCode();
        }

        result = (fieldHash + result) * 31;
        Long timeStampVal = this.timestamp;
        if (timeStampVal == null) {
            fieldHash = 0;
        } else {
            fieldHash = timeStampVal.hashCode();
        }

        result = (fieldHash + result) * 31;
        String staffNameVal = this.staffName;
        if (staffNameVal == null) {
            fieldHash = 0;
        } else {
            fieldHash = staffNameVal.hashCode();
        }

        return result + (fieldHash);
    }

    /**
     * Debug text listing all fourteen fields; some labels differ from the JSON names, such as
     * receiptNumberList and failedPrinterIds.
     */
    @Override
    public String toString() {
        return "IOSKitchenPrintTaskRequest("
                + "id="
                + this.requestId
                + ", isNewCart="
                + this.newCart
                + ", dineType="
                + this.dineType
                + ", tableFormatName="
                + this.tableFormatName
                + ", queueNumber="
                + this.queueNumber
                + ", cartDiff="
                + this.cartDiff
                + ", cartItems="
                + this.cartItems
                + ", receiptNumberList="
                + this.receiptNumbers
                + ", printDeletedItem="
                + this.printDeletedItem
                + ", printQueueNumber="
                + this.printQueueNumber
                + ", printByItem=" + this.printByItem
                + ", failedPrinterIds=" + this.failedPrinters
                + ", timestamp=" + this.timestamp
                + ", staffName=" + this.staffName
                + ')';
    }
}
