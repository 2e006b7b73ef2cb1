/*
 * Drives a refund and a void through real activities built by Robolectric against the shared
 * backend, then checks both the screens and the backend's saved JSON file. Two orders are placed
 * and each is opened from the home screen's Activity tab through openOrder. The refund walks
 * detail, then payment selection, then refund: each started intent is captured and the next
 * activity is built from it, and results are handed back up the chain by hand. stored reads the
 * backend's file to find an order pack by receipt. rows forces a RecyclerView layout so its rows
 * and view holders exist before they are read or clicked.
 */
package com.ixtefen.android.ocha.presentation.view.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import backend.SharedBackend;

import com.ixtefen.android.ocha.presentation.app.Screens;
import com.ixtefen.android.ocha.presentation.view.manager.ManagerHomeActivity_;
import com.ixtefen.android.ocha.presentation.view.manager.ManagerSession;
import com.ochapos.manager.th.R;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** J08: refund and void of a saved order from its detail screen, kept by the backend. */
@RunWith(RobolectricTestRunner.class)
public class RefundVoidTest {

    @BeforeClass
    public static void backend() throws Exception {
        // Calls SharedBackend.get() once before the tests run, so the backend exists before any
        // activity is built.
        SharedBackend.get();
    }

    @Test
    public void refundsPartOfAnOrderAndVoidsAnother() throws Exception {
        Screens.prepare(true);
        ManagerSession.login();
        // R7101-0001 is a single 45.00 item order; it is the one voided later, and openOrder waits
        // for 45.00 in its row.
        ManagerSession.placeOrder("R7101-0001", "Thai Iced Tea", 1, new BigDecimal("45.00"));
        // R7101-0002 totals 160.00 with two payments of 100.00 and 60.00, so the selection list
        // below has two rows and openOrder waits for "160.00".
        ManagerSession.placeOrder("R7101-0002", "Pad Thai", 2, new BigDecimal("160.00"),
                new BigDecimal("100.00"), new BigDecimal("60.00"));
        // The home screen is built only after both orders are placed.
        ManagerHomeActivity_ home = Robolectric.buildActivity(ManagerHomeActivity_.class).setup().get();

        // two payments: pick the first one, then refund 60 of its 100
        OrderDetailActivity_ refunded = openOrder(home, "R7101-0002", "160.00");
        // The action icon opens a popup menu; Robolectric's latest popup window gives its content
        // view, where the refund entry is clicked.
        refunded.findViewById(R.id.oc_image_action).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.oc_menu_refund).performClick();
        // Robolectric records started activities without running them, so the intent sent for a
        // result is taken and the selection screen is built from it; the same intent is needed
        // later to hand the result back.
        Intent toSelect = shadowOf(refunded).getNextStartedActivityForResult().intent;
        ManagerPaymentSelectionActivity_ select = Robolectric.buildActivity(ManagerPaymentSelectionActivity_.class, toSelect).setup().get();
        RecyclerView payments = select.findViewById(R.id.oc_recyclerview_payment);
        // One row per payment of R7101-0002.
        assertEquals(2, payments.getAdapter().getItemCount());
        // Measures and lays out the list so its view holders exist; without this,
        // findViewHolderForAdapterPosition(0) would find none.
        rows(payments);
        payments.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent toRefund = shadowOf(select).getNextStartedActivityForResult().intent;
        ManagerRefundActivity_ refund = Robolectric.buildActivity(ManagerRefundActivity_.class, toRefund).setup().get();
        // The refund method button stays disabled until a reason is picked, so the reason is
        // clicked before the amount is entered and the button pressed.
        assertFalse("no refund before a reason", refund.findViewById(R.id.oc_btn_select_refund_method).isEnabled());
        refund.findViewById(R.id.oc_text_reason_return_goods).performClick();
        ((TextView) refund.findViewById(R.id.oc_edit_refund_price)).setText("60");
        refund.findViewById(R.id.oc_btn_select_refund_method).performClick();
        refund.findViewById(R.id.oc_btn_refund).performClick();
        assertTrue(refund.isFinishing());
        // Results travel back by hand from the innermost screen outward: refund to selection, then
        // selection to detail. Each result is paired with the intent that started that screen, so
        // the right request is matched.
        shadowOf(select).receiveResult(toRefund, shadowOf(refund).getResultCode(), shadowOf(refund).getResultIntent());
        assertTrue(select.isFinishing());
        shadowOf(refunded).receiveResult(toSelect, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        // The detail screen sets its result intent once the refund is through, so its appearance
        // marks the end of the background work.
        assertTrue("timed out", Screens.settleUntil(() -> shadowOf(refunded).getResultIntent() != null));
        // The backend stores the refunded amount with six decimals, so 60 is written as 60.000000.
        // stored is called twice: once for the failure message and once for the check.
        assertTrue(stored("R7101-0002"), stored("R7101-0002").contains("\"refunded_value\":\"60.000000\""));
        String total = ((TextView) refunded.findViewById(R.id.oc_row_total)).getText().toString();
        // endsWith leaves any text before the amount out of the check.
        assertTrue(total, total.endsWith("100.00")); // 160 less the refund

        OrderDetailActivity_ voided = openOrder(home, "R7101-0001", "45.00");
        voided.findViewById(R.id.oc_image_action).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.oc_menu_void).performClick();
        // Voiding asks for confirmation in a dialog; its yes button uses the common UI module's
        // id, not the app's.
        ShadowDialog.getLatestDialog().findViewById(com.ixtefen.android.ocha.commonui.R.id.oc_text_yes).performClick();
        assertTrue("timed out", Screens.settleUntil(() -> shadowOf(voided).getResultIntent() != null));
        String screen = ManagerSession.texts(voided.getWindow().getDecorView());
        assertTrue(screen, screen.contains(voided.getString(R.string.oc_title_voided_transaction)));
        // (?s) lets .* run over line breaks, so an unfilled placeholder such as %1$ anywhere in
        // the screen's text fails the test.
        assertFalse("no format argument shows", screen.matches("(?s).*%\\d\\$.*"));
        assertTrue(stored("R7101-0001"), stored("R7101-0001").contains("\"voided\""));
    }

    /** The order pack the backend keeps for this receipt, as JSON ("" while there is none). */
    private static String stored(String receipt) {
        try {
            // The whole backend file is read and parsed on each call; its data object holds one
            // entry per shop.
            JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(SharedBackend.FILES + ".json")),
                    StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonObject("data");
            for (String shop : data.keySet()) {
                // If a shop has no areas object, getAsJsonObject returns null and the next call
                // throws, which the catch below turns into an empty string.
                JsonObject order = data.getAsJsonObject(shop).getAsJsonObject("areas").getAsJsonObject("order");
                if (order == null) continue;
                for (JsonElement pack : order.getAsJsonObject("order_packs").asMap().values()) {
                    // A pack matches when its JSON text holds the receipt as a quoted string; the
                    // first match across shops is returned.
                    if (pack.toString().contains("\"" + receipt + "\"")) return pack.toString();
                }
            }
            // When no pack matches, the empty string makes the callers' contains checks fail
            // rather than throw.
            return "";
        } catch (IOException | RuntimeException e) {
            return ""; // being written
        }
    }

    /**
     * The Activity tab's list, searched for the receipt, opens that order's detail (its row shows
     * the amount; a split order's row shows its payment count instead of the receipt).
     */
    private static OrderDetailActivity_ openOrder(ManagerHomeActivity_ home, String receipt, String amount) {
        // The Activity tab is selected on every call.
        home.findViewById(R.id.action_activity).performClick();
        // The order list view exists only after the tab's content is added, so it is looked up
        // after this wait.
        assertTrue("timed out", Screens.settleUntil(() -> home.findViewById(R.id.oc_recyclerview_order) != null));
        RecyclerView list = home.findViewById(R.id.oc_recyclerview_order);
        TextView search = home.findViewById(R.id.om_search_input);
        // The wait runs only while the search box is empty, that is, on the first call; on the
        // second call the earlier receipt is still typed there.
        if (search.length() == 0) assertTrue("timed out", Screens.settleUntil(() -> rows(list).contains("R7101-"))); // the first page, before searching
        search.setText(receipt);
        // The search counts as done once the list has exactly two items and a row shows the
        // amount; a list still showing the previous search fails the amount test.
        assertTrue("timed out", Screens.settleUntil(() -> list.getAdapter().getItemCount() == 2 && rows(list).contains(amount)));
        // Position 1 is taken as the order's row among the two items.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The started intent must name the order detail screen before the detail is built from it.
        assertEquals(OrderDetailActivity_.class.getName(), next.getComponent().getClassName());
        OrderDetailActivity_ detail = Robolectric.buildActivity(OrderDetailActivity_.class, next).setup().get();
        // Lets the detail screen finish loading the order before it is returned.
        Screens.settle();
        return detail;
    }

    private static String rows(RecyclerView list) {
        // A fixed exact size of 1080 by 1920 is measured and laid out, so the RecyclerView binds
        // its visible rows without a window; then all their texts are gathered.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return ManagerSession.texts(list);
    }
}
