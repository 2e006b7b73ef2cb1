/*
 * Opens the printer paper screen from the More menu after an OTP login, waits for its product list
 * to fill from the backend, and checks the two products and their sizes. It then registers a
 * browser activity with Robolectric's package manager so a web link can resolve. Finally it taps
 * the first product's buy button and checks the started intent's address against the backend's
 * URL.
 */
package com.ixtefen.android.ocha.presentation.view.orderpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.ViewGroup;

import backend.SharedBackend;

import com.ixtefen.android.ocha.presentation.app.Screens;
import com.ixtefen.android.ocha.presentation.view.manager.ManagerSession;
import com.ochapos.manager.th.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J29: the printer paper screen lists the mall's paper products; buying opens the product's page. */
@RunWith(RobolectricTestRunner.class)
public class OrderPaperTest {

    @BeforeClass
    public static void backend() throws Exception {
        SharedBackend.get();
    }

    @Test
    public void listsPaperProductsAndOpensOne() throws Exception {
        OrderPaperActivity_ paper = Screens.fromMore(Screens.loginByOtp(), R.id.om_order_paper_button, OrderPaperActivity_.class);
        ViewGroup products = paper.findViewById(R.id.oc_layout_new_order);
        // The wait's result is not checked here; the next line asserts the exact count of two.
        Screens.settleUntil(() -> products.getChildCount() >= 2);
        assertEquals(2, products.getChildCount());
        String screen = ManagerSession.texts(products);
        assertTrue(screen, screen.contains("57") && screen.contains("80"));

        // a browser on the device takes the product's page
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Main");
        // An ACTION_VIEW filter for http with the default category, attached to a made-up browser
        // activity, lets the link's intent resolve to an activity in the test.
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("http");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(browser, web);
        products.getChildAt(0).findViewById(R.id.buy_on_shopee).performClick(); // the 57 mm roll: one link
        Intent buy = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The expected link is built from the backend's base URL plus the product's path.
        assertEquals(SharedBackend.get().url() + "mall/buy/301", buy.getDataString());
    }
}
