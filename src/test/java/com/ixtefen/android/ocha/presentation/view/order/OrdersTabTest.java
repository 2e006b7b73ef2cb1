/*
 * Robolectric tests of the manager home's Orders tab against the shared backend: each test logs
 * in, places orders through ManagerSession and builds its screen with frame callbacks paused, so
 * UI work proceeds only as the test settles it. The first test seeds four orders that differ in
 * payment type and status, then checks the list, the filter panel, the receipt search and opening
 * an order's detail. The second opens a detail straight from an intent whose bundle has no payment
 * list. The helpers build orders, pick filter rows by their tags and read receipt numbers from the
 * laid-out list.
 */
package com.ixtefen.android.ocha.presentation.view.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import backend.SharedBackend;

import com.ixtefen.android.ocha.domain.interactor.enumdata.OrderPaymentMethodRefundStatus;
import com.ixtefen.android.ocha.domain.interactor.enumdata.OrderStatus;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderBundle;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderRefund;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderSyncInfo;
import com.ixtefen.android.ocha.presentation.view.manager.ManagerHomeActivity_;
import com.ixtefen.android.ocha.presentation.view.manager.ManagerSession;
import com.ochapos.manager.th.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

/** J07: the Orders tab lists, filters and searches the shop's orders and opens one's detail. */
@RunWith(RobolectricTestRunner.class)
public class OrdersTabTest {

    @BeforeClass
    public static void backend() throws Exception {
        // Starts the backend once for the whole class, before any test places orders.
        SharedBackend.get();
    }

    @Test
    public void listsSearchesAndOpensOrders() throws Exception {
        // Choreographer frames wait until the clock advances, which keeps the screen's updates in
        // step with the test's settle calls.
        ShadowChoreographer.setPaused(true);
        ManagerSession.login();
        // paid in cash, by card, in cash then voided, by card then refunded
        ManagerSession.place(order("R7001-0001", "Thai Iced Tea", "45.00", 1, 0));
        ManagerSession.place(order("R7001-0002", "Pad Thai", "160.00", 2, 0));
        OrderBundle voided = order("R7001-0003", "Green Tea Latte", "55.00", 1, OrderStatus.ORDER_STATUS_VOIDED.id);
        // A voided order also carries a voided sync record that points back at the order's client
        // id and time.
        voided.voided = new OrderSyncInfo();
        voided.voided.orderId = voided.order.clientId;
        voided.voided.clientTime = voided.order.clientTime;
        ManagerSession.place(voided);
        OrderBundle refunded = order("R7001-0004", "Mango Sticky Rice", "60.00", 2, OrderStatus.ORDER_STATUS_REFUNDED.id);
        // The refund points at the order and at its first payment, for the full 60.00 with a
        // succeeded status, and its payment type 2 matches that card payment.
        OrderRefund refund = new OrderRefund();
        refund.clientId = UUID.randomUUID().toString();
        refund.orderId = refunded.order.clientId;
        refund.paymentId = refunded.payments.get(0).clientId;
        refund.paymentType = 2;
        refund.refundedValue = new BigDecimal("60.00");
        refund.status = OrderPaymentMethodRefundStatus.STATUS_SUCCEEDED.id;
        refunded.refunds = new ArrayList<>(Collections.singletonList(refund));
        ManagerSession.place(refunded);

        // The home is built only after all four orders are placed, so its first load of the Orders
        // tab already includes them.
        ManagerHomeActivity_ home = Robolectric.buildActivity(ManagerHomeActivity_.class).setup().get();
        ManagerSession.settle(20);
        home.findViewById(R.id.action_activity).performClick();
        ManagerSession.settle(40);
        RecyclerView list = home.findViewById(R.id.oc_recyclerview_order);
        // The voided and refunded orders stay in the unfiltered list, and receipts() sorts the
        // numbers, so this string does not depend on row order.
        assertEquals("R7001-0001 R7001-0002 R7001-0003 R7001-0004", receipts(list)); // the voided one too

        // the filters list only what they name (the tags of the filter panel's rows)
        assertEquals("R7001-0002 R7001-0004", filtered(home, "2", "6")); // non-cash only
        // With payment tag 1 and status tag 6, both cash orders are kept: 0001 and the voided
        // 0003, which was also paid in cash.
        assertEquals("R7001-0001 R7001-0003", filtered(home, "1", "6")); // cash only
        assertEquals("R7001-0003", filtered(home, "0", "7")); // voided orders
        assertEquals("R7001-0004", filtered(home, "0", "8")); // refunded orders
        // Resetting to tags 0 and 6 lets the searches below run over all four orders.
        assertEquals("R7001-0001 R7001-0002 R7001-0003 R7001-0004", filtered(home, "0", "6")); // all again

        TextView search = home.findViewById(R.id.om_search_input);
        // The lowercase query still matches R7001-0002.
        search.setText("r7001-0002");
        ManagerSession.settle(40);
        String rows = rows(list);
        assertTrue(rows, rows.contains("R7001-0002") && !rows.contains("R7001-0001"));

        search.setText("NO-SUCH-RECEIPT");
        ManagerSession.settle(40);
        assertFalse(rows(list).contains("R7001"));
        // When no row matches, the empty-activity layout is shown instead.
        assertEquals(View.VISIBLE, home.findViewById(R.id.oc_no_activity_layout).getVisibility());

        search.setText("R7001-0002");
        ManagerSession.settle(40);
        // Laying the list out again makes its view holders exist before one is looked up by
        // position.
        rows(list);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Robolectric records the started intent without launching it, so the detail screen is
        // built from that intent by hand.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(OrderDetailActivity_.class.getName(), next.getComponent().getClassName());
        OrderDetailActivity_ detail = Robolectric.buildActivity(OrderDetailActivity_.class, next).setup().get();
        ManagerSession.settle(20);
        String screen = ManagerSession.texts(detail.getWindow().getDecorView());
        assertTrue(screen, screen.contains("Pad Thai") && screen.contains("160.00"));
    }

    @Test
    public void opensAnOrderWithoutAPaymentList() throws Exception {
        ShadowChoreographer.setPaused(true);
        ManagerSession.login();
        OrderBundle unpaid = order("R7001-0005", "Pad Thai", "160.00", 1, 0);
        // The detail screen must cope with a null payment list.
        unpaid.payments = null; // a bundle sent without its payments
        Intent open = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity_.class)
                .putExtra("mOrder", unpaid.order).putExtra("mOrderDataPack", unpaid); // as the list's intent builder puts them
        OrderDetailActivity_ detail = Robolectric.buildActivity(OrderDetailActivity_.class, open).setup().get();
        ManagerSession.settle(20);
        // A screen that is not finishing has opened despite the missing payments.
        assertFalse(detail.isFinishing());
        assertEquals("no payments shown", View.GONE, detail.findViewById(R.id.oc_recyclerview_payment).getVisibility());
    }

    /** A paid order of one item, in one payment of the type (1 cash, 2 card), with the order status. */
    private static OrderBundle order(String receipt, String item, String amount, int paymentType, int status) {
        // Quantity 1, so the item's price and the order's amount are the same.
        OrderBundle order = ManagerSession.order(receipt, item, 1, new BigDecimal(amount));
        order.payments.get(0).type = paymentType;
        order.order.status = status;
        return order;
    }

    /** The filter panel's payment and status rows picked, then its show-result button; the receipts listed. */
    private static String filtered(ManagerHomeActivity_ home, String paymentTag, String statusTag) {
        home.findViewById(R.id.oc_order_filter).performClick();
        ViewGroup options = home.findViewById(R.id.orders_filter_list);
        // The tags name the rows: payment 0 all, 1 cash, 2 non-cash; status 6 all, 7 voided, 8
        // refunded.
        options.findViewWithTag(paymentTag).performClick();
        options.findViewWithTag(statusTag).performClick();
        home.findViewById(R.id.order_filter_show_result).performClick();
        ManagerSession.settle(40);
        return receipts(home.findViewById(R.id.oc_recyclerview_order));
    }

    /** The receipt numbers the list shows, sorted. */
    private static String receipts(RecyclerView list) {
        // A TreeSet sorts the receipts and keeps each only once, even where a row's texts show one
        // receipt twice.
        Set<String> shown = new TreeSet<>();
        for (Matcher m = Pattern.compile("R7001-\\d{4}").matcher(rows(list)); m.find(); ) shown.add(m.group());
        return String.join(" ", shown);
    }

    /** Lays the list out and returns its rows' texts. */
    private static String rows(RecyclerView list) {
        // An exact 1080 by 1920 measure and layout give the list a size, so it binds view holders
        // for its rows before their texts are read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return ManagerSession.texts(list);
    }
}
