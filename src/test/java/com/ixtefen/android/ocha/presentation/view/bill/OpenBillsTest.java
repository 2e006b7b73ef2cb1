/*
 * Drives the open bills screen against the shared backend. A session logs in and two bills are
 * opened, a dine-in at table 4 and a take-away. The test then checks list counts under each type
 * filter, the receivable total, the detail screen of the first row, and which cart ids a
 * pull-to-refresh asks details for. The helper sent reads requests back from the backend log,
 * refresh calls the SwipeRefreshLayout listener by reflection, and open builds the detail activity
 * from the intent the tap started. A second test binds one bill row twice and checks that it drops
 * the first binding's state.
 */
package com.ixtefen.android.ocha.presentation.view.bill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import backend.SharedBackend;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.ixtefen.android.ocha.domain.interactor.cart.task.CartData;
import com.ixtefen.android.ocha.presentation.view.bill.data.NowBillItemData;
import com.ixtefen.android.ocha.presentation.view.bill.item.AnnotatedBillItemView;
import com.ixtefen.android.ocha.presentation.view.bill.item.BillItemView;
import com.ixtefen.android.ocha.presentation.app.Screens;
import com.ixtefen.android.ocha.presentation.view.manager.ManagerSession;
import com.ixtefen.android.ocha.presentation.widget.BaseItemAdapter;
import com.ochapos.manager.th.R;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

/** J06: the open bills list with its type filters, its refresh, and a bill's detail. */
@RunWith(RobolectricTestRunner.class)
public class OpenBillsTest {

    @BeforeClass
    public static void backend() throws Exception {
        SharedBackend.get();
    }

    @Test
    public void listsOpenBillsFiltersAndOpensOne() throws Exception {
        // With the Choreographer paused, frame callbacks run only when the clock is advanced, so
        // the settle calls below decide when the UI updates.
        ShadowChoreographer.setPaused(true);
        ManagerSession.login();
        // From the filters below: type 1 is the dine-in bill with table 4, and type 2 is the
        // take-away with table 0.
        ManagerSession.openBill("Somchai", 1, 4, new BigDecimal("150.00"));
        // The id is kept so this bill can be closed later.
        String takeAway = ManagerSession.openBill("Pick-up Nok", 2, 0, new BigDecimal("45.00"));
        ManagerSession.settle(30); // the login's data sync

        ManagerBillsActivity_ bills = Robolectric.buildActivity(ManagerBillsActivity_.class).setup().get();
        ManagerSession.settle(30);
        RecyclerView list = bills.findViewById(R.id.oc_recyclerview_bills);
        // Both bills are listed before any filter is chosen.
        assertEquals(2, list.getAdapter().getItemCount());

        bills.findViewById(R.id.oc_text_dine_in).performClick();
        // The dine-in filter leaves only Somchai's bill, and the total follows the filter: 150.00,
        // not 195.00.
        assertEquals(1, list.getAdapter().getItemCount());
        String total = ((TextView) bills.findViewById(R.id.oc_text_total_receivable)).getText().toString();
        assertTrue(total, total.contains("150.00"));
        // open taps row 0, which under this filter is the only bill.
        String screen = open(list, "Somchai set");
        assertTrue(screen, screen.contains("Dine in order") && screen.contains("Table 4") && screen.contains("150.00"));

        // a refresh asks the details of the carts' own server ids, and a bill opened as soon as
        // the id listing is answered shows its own line and total
        bills.findViewById(R.id.oc_text_take_away).performClick();
        // Counted before the refresh, so the waits below look only for requests that are new.
        int listings = sent("/api/cart/id/get/").size(), details = sent("/api/cart/detail/get/").size();
        refresh(bills);
        assertTrue("id listing asked", Screens.settleUntil(() -> sent("/api/cart/id/get/").size() > listings));
        // Opened right after the id listing is answered, while details may still be pending, and
        // the screen must already show its line and 45.00.
        screen = open(list, "Pick-up Nok set");
        assertTrue(screen, screen.contains("Take away order") && screen.contains("45.00"));
        assertTrue("details asked", Screens.settleUntil(() -> sent("/api/cart/detail/get/").size() > details));
        List<String> shown = new ArrayList<>(), asked = new ArrayList<>();
        // The all filter shows every bill, so the shown server ids cover all carts.
        bills.findViewById(R.id.oc_text_all_order).performClick();
        for (CartData bill : ((BaseItemAdapter<CartData, ?>) list.getAdapter()).getItems()) shown.add(String.valueOf(bill.getCart().serverId));
        List<String> requests = sent("/api/cart/detail/get/");
        // The last detail request's cart_ids array is read.
        for (JsonElement id : JsonParser.parseString(requests.get(requests.size() - 1)).getAsJsonObject().getAsJsonArray("cart_ids")) {
            asked.add(id.getAsString());
        }
        Collections.sort(shown);
        Collections.sort(asked);
        // Both lists are sorted first, so order does not matter. Equality means the refresh asked
        // details for exactly the listed carts, no more and no fewer.
        assertEquals(shown, asked);

        // a cart disabled on the stand-in leaves the list at the next refresh
        ManagerSession.closeBill(takeAway);
        refresh(bills);
        // Under the all filter, one row left means the take-away is gone and Somchai's bill stays.
        assertTrue("closed bill left the list", Screens.settleUntil(() -> list.getAdapter().getItemCount() == 1));
        total = ((TextView) bills.findViewById(R.id.oc_text_total_receivable)).getText().toString();
        // With the 45.00 take-away removed, the total is back to 150.00.
        assertTrue(total, total.contains("150.00"));
    }

    /** A bill row bound as the discounts line and then again as an extra fee opens no discount list on a tap. */
    @Test
    public void rowReboundFromDiscountsToFeeOpensNoDiscountList() {
        BillItemView row = AnnotatedBillItemView.build(RuntimeEnvironment.getApplication());
        NowBillItemData line = new NowBillItemData();
        line.itemType = NowBillItemData.BillItemType.DISCOUNT;
        line.price = new BigDecimal("-10.00");
        line.discounts = Collections.emptyList();
        row.bind(line);
        // The same data object is changed and bound again, as a recycled row would be.
        line.itemType = NowBillItemData.BillItemType.EXTRA_FEE;
        row.bind(line);
        row.performClick();
        // After the second bind the discounts layout must stay GONE, even after a tap.
        assertEquals(View.GONE, row.findViewById(R.id.oc_layout_discounts_surcharges).getVisibility());
    }

    /** Taps the list's first bill and returns the texts of its screen once its line shows (or after the wait). */
    private static String open(RecyclerView list, String line) {
        // Measured and laid out by hand, because nothing draws the list in the test and
        // findViewHolderForAdapterPosition finds only laid-out holders.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();

        // The tap only records the intent; the detail activity is built from it by hand.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ManagerBillDetailActivity_.class.getName(), next.getComponent().getClassName());
        ManagerBillDetailActivity_ detail = Robolectric.buildActivity(ManagerBillDetailActivity_.class, next).setup().get();
        // The wait's result is ignored; if the line never shows, the caller's assertion on the
        // returned texts reports it.
        Screens.settleUntil(() -> ManagerSession.texts(detail.getWindow().getDecorView()).contains(line));
        return ManagerSession.texts(detail.getWindow().getDecorView());
    }

    /** A pull on the list: SwipeRefreshLayout calls its refresh listener. */
    private static void refresh(ManagerBillsActivity_ bills) throws Exception {
        // SwipeRefreshLayout offers no getter for its listener, so the private mListener field is
        // read by reflection.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(bills.findViewById(R.id.cart_swipe_refresh))).onRefresh();
    }

    /** The bodies of the requests to the path that the stand-in has answered, in order. */
    private static List<String> sent(String path) {
        // Matches log entries shaped "POST <path> <body> -> " and captures the body lazily up to
        // the first " -> ". quote keeps the slashes in the path literal.
        Matcher request = Pattern.compile("POST " + Pattern.quote(path) + " (.*?) -> ").matcher(Screens.backendLog());
        List<String> bodies = new ArrayList<>();
        while (request.find()) bodies.add(request.group(1));
        return bodies;
    }
}
