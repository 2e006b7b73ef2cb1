/*
 * Stand-in for the kitchen ticket renderer (the bitmap markup renderer of commonui/widget/printing
 * and receiptprintservice markup, which is not in this tree): plain text lines, the cart's name
 * and one "quantity x item" line per added item the job allows on the printer, so the host's
 * kitchen print worker has a stream to send.
 */
package com.ixtefen.android.ocha.framework.service.host.kitchenprint;

import com.ixtefen.android.ocha.domain.interactor.cart.model.CartItem;
import com.ixtefen.android.ocha.domain.interactor.kitchenprint.PrintJob;
import com.ixtefen.android.ocha.domain.interactor.printing.model.Printer;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import rx.functions.Func2;

public final class KitchenTicketStandIn implements Func2<PrintJob, Printer, InputStream> {

    @Override
    public InputStream call(PrintJob job, Printer printer) {
        StringBuilder ticket = new StringBuilder(job.cart.name == null ? "" : job.cart.name).append('\n');
        List<CartItem> items = job.cartDiff != null && job.cartDiff.cartItems != null && !job.cartDiff.cartItems.isEmpty()
                ? job.cartDiff.cartItems : job.cart.cartItems;
        if (items != null) {
            for (CartItem item : items) {
                if (job.allowsItem(item.itemId, printer)) {
                    ticket.append(item.quantity).append(" x ").append(item.itemName).append('\n');
                }
            }
        }
        return new ByteArrayInputStream(ticket.toString().getBytes(StandardCharsets.UTF_8));
    }
}
