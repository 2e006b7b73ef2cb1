package com.ixtefen.android.ocha.presentation.view.bill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import backend.SharedBackend;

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

/** J06: the open bills list with its type filters, and one bill's detail. */
@RunWith(RobolectricTestRunner.class)
public class OpenBillsTest {

    @BeforeClass
    public static void backend() throws Exception {
        SharedBackend.get();
    }

    @Test
    public void listsOpenBillsFiltersAndOpensOne() throws Exception {
        ShadowChoreographer.setPaused(true);
        ManagerSession.login();
        ManagerSession.openBill("Somchai", 1, 4, new BigDecimal("150.00"));
        ManagerSession.openBill("Pick-up Nok", 2, 0, new BigDecimal("45.00"));
        ManagerSession.settle(30); // the login's data sync

        ManagerBillsActivity_ bills = Robolectric.buildActivity(ManagerBillsActivity_.class).setup().get();
        ManagerSession.settle(30);
        RecyclerView list = bills.findViewById(R.id.oc_recyclerview_bills);
        assertEquals(2, list.getAdapter().getItemCount());

        bills.findViewById(R.id.oc_text_dine_in).performClick();
        assertEquals(1, list.getAdapter().getItemCount());
        String total = ((TextView) bills.findViewById(R.id.oc_text_total_receivable)).getText().toString();
        assertTrue(total, total.contains("150.00"));
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();

        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ManagerBillDetailActivity_.class.getName(), next.getComponent().getClassName());
        ManagerBillDetailActivity_ detail = Robolectric.buildActivity(ManagerBillDetailActivity_.class, next).setup().get();
        ManagerSession.settle(20);
        String screen = ManagerSession.texts(detail.getWindow().getDecorView());
        assertTrue(screen, screen.contains("Dine in order") && screen.contains("Table 4"));
    }
}
