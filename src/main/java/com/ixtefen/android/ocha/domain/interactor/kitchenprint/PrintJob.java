/*
 * Holds one kitchen print request, a cart plus an optional diff of added, deleted and returned
 * items, and decides for each printer what part of it to print. filterFor first asks shouldPrint
 * whether the printer gets anything, then drops each diff section that has no item allowed on that
 * printer. Every per-item test, in the three match helpers and in the cart fallback, goes through
 * allowsItem and the allowedItems map.
 */
package com.ixtefen.android.ocha.domain.interactor.kitchenprint;

import com.ixtefen.android.ocha.domain.interactor.cart.CartDiscounts;
import com.ixtefen.android.ocha.domain.interactor.cart.model.Cart;
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartItem;
import com.ixtefen.android.ocha.domain.interactor.printing.model.Printer;
import com.ixtefen.android.ocha.domain.util.SessionManager2;
import com.ixtefen.android.ocha.domain.util.TimeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PrintJob {
    public Cart cart;
    public CartDiscounts cartDiff;
    public List<String> receiptNumbers = new ArrayList<>();
    public boolean printDeletedItem = false;
    public boolean printByItem = false;
    public boolean printQueueNumber = false;
    public List<Printer> printItems;
    // printer clientId -> item ids allowed on that printer; null allows every item
    public Map<String, ArrayList<String>> allowedItems = null;
    public long timestamp = TimeUtils.getServerTimeMillis();
    public String staffName = SessionManager2.getStaffName();
    public String requestId;

    /**
     * Gives filterFor a second job to trim. Cart and diff go through their own copy routines,
     * while receiptNumbers, printItems and allowedItems get new containers holding the same
     * elements, so both jobs share the allowedItems value lists. Null printItems or allowedItems
     * stay null in the copy.
     */
    public PrintJob copy() {
        PrintJob ret = new PrintJob();
        ret.requestId = requestId;
        ret.cart = new Cart(cart);
        ret.cartDiff = cartDiff.copy();
        ret.receiptNumbers.addAll(receiptNumbers);
        ret.printDeletedItem = printDeletedItem;
        ret.printByItem = printByItem;
        ret.printQueueNumber = printQueueNumber;
        if (printItems != null) {
            ret.printItems = new ArrayList<>();
            ret.printItems.addAll(printItems);
        }
        if (allowedItems != null) {
            ret.allowedItems = new HashMap<>();
            ret.allowedItems.putAll(allowedItems);
        }
        ret.timestamp = timestamp;
        return ret;
    }

    /**
     * True for every item when allowedItems is null; otherwise the printer's clientId must map to
     * a list containing itemId, so a printer with no entry accepts nothing. Example: with {P1:
     * [a]}, item a on P1 is true, b on P1 is false and a on P2 is false.
     */
    public boolean allowsItem(String itemId, Printer printer) {
        return allowedItems == null ||
                (allowedItems.get(printer.clientId) != null && allowedItems.get(printer.clientId).contains(itemId));
    }

    /**
     * The result is null when the printer gets nothing, this same instance when no present section
     * needs dropping, or a copy with the unmatched sections emptied.
     */
    public PrintJob filterFor(Printer printer) {
        if (!shouldPrint(printer)) {
            return null;
        }
        // Like add, delete and returnt check cartDiff for null. A job with only a cart can pass
        // shouldPrint and reach here.
        boolean delete = cartDiff != null && cartDiff.hasDiscounts(printDeletedItem) && printDeletedItem && cartDiff.discountedItems != null && !cartDiff.discountedItems.isEmpty();
        boolean add = cartDiff != null && cartDiff.hasDiscounts(printDeletedItem) && cartDiff.cartItems != null && !cartDiff.cartItems.isEmpty();
        boolean returnt = cartDiff != null && cartDiff.hasDiscounts(printDeletedItem) && printDeletedItem && cartDiff.unappliedItems != null && !cartDiff.unappliedItems.isEmpty();

        // A section is dropped only when it is present and none of its items is allowed here.
        // Example: allowedItems {P1: [x]}, a diff that adds [x] and deletes [y], printDeletedItem
        // set and hasDiscounts true: removeDelete is true and removeAdd false, so P1 gets a copy
        // holding only the added x.
        boolean removeDelete = delete && !matchesDelete(printer);
        boolean removeReturn = returnt && !matchesReturn(printer);
        boolean removeAdd = add && !matchesAdd(printer);

        // When the diff passes hasDiscounts, a cashier printer gets the job only if the added
        // section exists and has an item allowed on it, so deletions and returns alone print
        // nothing there.
        if (printer.isCashierPrinter() && cartDiff != null && cartDiff.hasDiscounts(printDeletedItem) && (!add || removeAdd)) {
            return null;
        }

        if (!removeDelete && !removeAdd && !removeReturn) {
            return this;
        }

        PrintJob ret = copy();
        if (removeDelete) {
            ret.cartDiff.discountedItems.clear();
        }
        if (removeAdd) {
            ret.cartDiff.cartItems.clear();
        }
        if (removeReturn) {
            ret.cartDiff.unappliedItems.clear();
        }
        return ret;
    }

    /**
     * Without a printer, or with neither cart nor diff, nothing prints. A non-cashier printer
     * always prints a job that has only a cart or whose diff sets discountIdPairs,
     * cartDiscountKeys or cartDiscountValues; every other case must match the printer item by item
     * below.
     */
    private boolean shouldPrint(Printer printer) {
        if (printer == null) {
            return false;
        }

        if (cartDiff == null && cart == null) {
            return false;
        }

        // Diffs without pair changes, and cashier printers, print only for items allowed on this printer
        if ((cartDiff != null && cartDiff.discountIdPairs == null && cartDiff.cartDiscountKeys == null && cartDiff.cartDiscountValues == null) || printer.isCashierPrinter()) {
            boolean delete = cartDiff != null && cartDiff.hasDiscounts(printDeletedItem) && printDeletedItem && cartDiff.discountedItems != null && !cartDiff.discountedItems.isEmpty();
            if (delete && !printer.isCashierPrinter()) {
                if (matchesDelete(printer)) {
                    return true;
                }
            }

            boolean returnt = cartDiff != null && cartDiff.hasDiscounts(printDeletedItem) && printDeletedItem && cartDiff.unappliedItems != null && !cartDiff.unappliedItems.isEmpty();
            if (returnt && !printer.isCashierPrinter()) {
                if (matchesReturn(printer)) {
                    return true;
                }
            }

            boolean add = cartDiff != null && cartDiff.hasDiscounts(printDeletedItem) && cartDiff.cartItems != null && !cartDiff.cartItems.isEmpty();
            if (add) {
                if (matchesAdd(printer)) {
                    return true;
                }
            }

            // This fallback applies when no diff section is present, such as a cashier printer
            // with no diff; a null or empty cart then yields false.
            if (!delete && !add && !returnt && cart != null && cart.cartItems != null && !cart.cartItems.isEmpty()) {
                // No item changes: print if any enabled cart item is allowed on this printer
                for (CartItem item : cart.cartItems) {
                    if (item.enabled && allowsItem(item.itemId, printer)) {
                        return true;
                    }
                }
            }

            return false;
        }
        return true;
    }

    /**
     * Each of the three match helpers is true once any item in its section is allowed on the
     * printer; every caller first checks that the section is non-null and non-empty.
     */
    private boolean matchesDelete(Printer printer) {
        for (CartItem item : cartDiff.discountedItems) {
            if (allowsItem(item.itemId, printer)) {
                return true;
            }
        }
        return false;
    }

    private boolean matchesReturn(Printer printer) {
        for (CartItem item : cartDiff.unappliedItems) {
            if (allowsItem(item.itemId, printer)) {
                return true;
            }
        }
        return false;
    }

    private boolean matchesAdd(Printer printer) {
        for (CartItem item : cartDiff.cartItems) {
            if (allowsItem(item.itemId, printer)) {
                return true;
            }
        }
        return false;
    }

    /**
     * One-line log summary: the cart id and enabled flag, or InvalidCart when the cart is null,
     * then each diff section's size, or No when it is absent or empty.
     */
    public String describe() {
        return "PrinterJob: "
                + (cart != null ? ("CartId: [" + cart.clientId + "] -> " + cart.enabled + ", ") : "InvalidCart, ")
                + "  [Delete: "
                + (cartDiff != null && cartDiff.discountedItems != null && !cartDiff.discountedItems.isEmpty() ? cartDiff.discountedItems.size() + "" : "No") + "] "
                + "[Add: "
                + (cartDiff != null && cartDiff.cartItems != null && !cartDiff.cartItems.isEmpty() ? cartDiff.cartItems.size() + "" : "No") + "] "
                + "[Return: "
                + (cartDiff != null && cartDiff.unappliedItems != null && !cartDiff.unappliedItems.isEmpty() ? cartDiff.unappliedItems.size() + "" : "No") + "]";
    }

}
