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

import com.ixtefen.android.ocha.presentation.view.manager.ManagerHomeActivity_;
import com.ixtefen.android.ocha.presentation.view.manager.ManagerSession;
import com.ochapos.manager.th.R;

import java.math.BigDecimal;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

/** J07: the Orders tab lists and searches the shop's orders and opens one's detail. */
@RunWith(RobolectricTestRunner.class)
public class OrdersTabTest {

    @BeforeClass
    public static void backend() throws Exception {
        SharedBackend.get();
    }

    @Test
    public void listsSearchesAndOpensOrders() throws Exception {
        ShadowChoreographer.setPaused(true);
        ManagerSession.login();
        ManagerSession.placeOrder("R7001-0001", "Thai Iced Tea", 1, new BigDecimal("45.00"));
        ManagerSession.placeOrder("R7001-0002", "Pad Thai", 2, new BigDecimal("160.00"));

        ManagerHomeActivity_ home = Robolectric.buildActivity(ManagerHomeActivity_.class).setup().get();
        ManagerSession.settle(20);
        home.findViewById(R.id.action_activity).performClick();
        ManagerSession.settle(40);
        RecyclerView list = home.findViewById(R.id.oc_recyclerview_order);
        String rows = rows(list);
        assertTrue(rows, rows.contains("R7001-0001") && rows.contains("R7001-0002"));

        TextView search = home.findViewById(R.id.om_search_input);
        search.setText("r7001-0002");
        ManagerSession.settle(40);
        rows = rows(list);
        assertTrue(rows, rows.contains("R7001-0002") && !rows.contains("R7001-0001"));

        search.setText("NO-SUCH-RECEIPT");
        ManagerSession.settle(40);
        assertFalse(rows(list).contains("R7001"));
        assertEquals(View.VISIBLE, home.findViewById(R.id.oc_no_activity_layout).getVisibility());

        search.setText("R7001-0002");
        ManagerSession.settle(40);
        rows(list);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(OrderDetailActivity_.class.getName(), next.getComponent().getClassName());
        OrderDetailActivity_ detail = Robolectric.buildActivity(OrderDetailActivity_.class, next).setup().get();
        ManagerSession.settle(20);
        String screen = ManagerSession.texts(detail.getWindow().getDecorView());
        assertTrue(screen, screen.contains("Pad Thai") && screen.contains("160.00"));
    }

    /** Lays the list out and returns its rows' texts. */
    private static String rows(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return ManagerSession.texts(list);
    }
}
