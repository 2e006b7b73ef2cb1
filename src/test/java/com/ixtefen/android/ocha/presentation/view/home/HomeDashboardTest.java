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
        // (/api/report/bill/current/); other tests may have added orders of their own
        atLeast(home, R.id.home_number_of_transaction, "2");
        atLeast(home, R.id.home_total_collected, "185.50");
        String collectable = text(home, R.id.home_total_collectable), dineIn = text(home, R.id.home_dine_in_amount);

        // every tab opens its screen
        int[] others = {R.id.action_activity, R.id.action_notification, R.id.action_report, R.id.action_more};
        for (int tab : others) {
            home.findViewById(tab).performClick();
            ManagerSession.settle(10);
            assertTrue(home.getSupportFragmentManager().findFragmentByTag("fragment").isResumed());
        }
        atLeast("home_total_collectable", collectable, "185.50");
        atLeast("home_dine_in_amount", dineIn, "2");
    }

    /** The number a text view shows (without currency sign and grouping) is at least min. */
    private static void atLeast(Activity screen, int id, String min) {
        atLeast(screen.getResources().getResourceEntryName(id), text(screen, id), min);
    }

    private static void atLeast(String name, String text, String min) {
        assertTrue(name + ": " + text, new BigDecimal(text.replaceAll("[^0-9.]", "")).compareTo(new BigDecimal(min)) >= 0);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
