package com.ixtefen.android.ocha.presentation.view.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.Menu;
import android.widget.TextView;

import backend.SharedBackend;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.ixtefen.android.ocha.presentation.view.manager.ManagerHomeActivity_;
import com.ixtefen.android.ocha.presentation.view.manager.ManagerSession;
import com.ochapos.manager.th.R;

import java.math.BigDecimal;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

/**
 * J05: after a login the manager home shows its five tabs, and its dashboard shows today's sales
 * from the backend, with two orders placed just before.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeDashboardTest {

    @BeforeClass
    public static void backend() throws Exception {
        SharedBackend.get();
    }

    @Test
    public void homeShowsTabsAndTodaysSales() throws Exception {
        ShadowChoreographer.setPaused(true);
        ManagerSession.login();
        ManagerSession.placeOrder("R-H1", "Latte", 2, new BigDecimal("120.00"));
        ManagerSession.placeOrder("R-H2", "Mocha", 1, new BigDecimal("65.50"));

        ManagerHomeActivity_ home = Robolectric.buildActivity(ManagerHomeActivity_.class).setup().get();
        ManagerSession.settle(40);
        assertNull("no toast on the Home tab", ShadowToast.getTextOfLatestToast());
        Menu tabs = ((BottomNavigationView) home.findViewById(R.id.home_bottom_navigation)).getMenu();
        assertEquals(5, tabs.size());
        // today's home report (/api/report/homepage/), then the current bills' summary
        // (/api/report/bill/current/)
        exactly(home, R.id.home_number_of_transaction, "2");
        exactly(home, R.id.home_total_collected, "185.50");
        String collectable = text(home, R.id.home_total_collectable), dineIn = text(home, R.id.home_dine_in_amount);

        // every tab opens its screen
        int[] others = {R.id.action_activity, R.id.action_notification, R.id.action_report, R.id.action_more};
        for (int tab : others) {
            home.findViewById(tab).performClick();
            ManagerSession.settle(10);
            assertTrue(home.getSupportFragmentManager().findFragmentByTag("fragment").isResumed());
        }
        exactly("home_total_collectable", collectable, "185.50");
        exactly("home_dine_in_amount", dineIn, "2");
    }

    /** The number a text view shows (without currency sign and grouping) is the given one. */
    private static void exactly(Activity screen, int id, String value) {
        exactly(screen.getResources().getResourceEntryName(id), text(screen, id), value);
    }

    private static void exactly(String name, String text, String value) {
        assertTrue(name + ": " + text, new BigDecimal(text.replaceAll("[^0-9.]", "")).compareTo(new BigDecimal(value)) == 0);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
