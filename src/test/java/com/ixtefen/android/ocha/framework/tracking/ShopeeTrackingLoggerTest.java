package com.ixtefen.android.ocha.framework.tracking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import backend.SharedBackend;

import com.dalveren.shopeetracker.manager.SessionManager;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixtefen.android.ocha.presentation.app.OchaManagerApp;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

/**
 * Tracker: screens' page views and clicks go through the app's ShopeeTrackingLogger,
 * are placed on the page path and enriched by the tracker's V3 formatter before they are recorded
 * to files/shopee_tracker/user_actions.log. The tracker is the one the app's start builds.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopeeTrackingLoggerTest {

    @BeforeClass
    public static void backend() throws Exception {
        SharedBackend.get();
    }

    @Test
    public void viewThenClickAreRecordedThroughTheV3Formatter() throws Exception {
        OchaManagerApp app = OchaManagerApp.getInstance();
        ShopeeTrackingLogger tracker = app.getDeviceTracker();

        tracker.trackPage("view", "ocm_my_shop_payment", null, null);
        tracker.trackEvent("click", "ocm_my_shop_payment", "payment", "pay_airpay");

        File store = new File(app.getFilesDir(), "shopee_tracker/user_actions.log");
        List<String> lines = null;
        // The tracker writes the log off the test thread, so this polls every 50 ms, up to 100
        // times (about 5 s), and stops as soon as the file holds two lines.
        for (int i = 0; i < 100 && (lines == null || lines.size() < 2); i++) {
            Thread.sleep(50);
            lines = store.exists() ? Files.readAllLines(store.toPath(), StandardCharsets.UTF_8) : null;
        }
        assertTrue(lines != null && lines.size() >= 2);
        // The view and the click are the last two lines, not the first two, because the file can
        // already hold events written earlier in the run.
        JsonObject view = JsonParser.parseString(lines.get(lines.size() - 2)).getAsJsonObject().getAsJsonObject("data");
        JsonObject click = JsonParser.parseString(lines.get(lines.size() - 1)).getAsJsonObject().getAsJsonObject("data");

        // the formatter's enrichment
        assertEquals(SessionManager.INSTANCE.getSessionId(), click.get("session_id").getAsString());
        // Sequence ids only grow, so a click made after the view carries the larger one.
        assertTrue(click.get("sequence_id").getAsLong() > view.get("sequence_id").getAsLong());
        assertTrue(view.has("civ_id"));
        // the event itself and its place on the page path
        assertEquals("v3", click.get("type").getAsString());
        assertEquals("pay_airpay", click.getAsJsonObject("info").get("target_type").getAsString());
        // The click's lv_id points back to the view's v_id; that link places the click on the page
        // path.
        assertEquals(view.get("v_id").getAsString(), click.get("lv_id").getAsString());
    }
}
