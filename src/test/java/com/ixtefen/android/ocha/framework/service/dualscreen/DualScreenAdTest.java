/*
 * Checks that the sync an owner login starts stores the dual-screen switch and the standby ad list
 * that the backend answers with. The backend is primed with both billing answers before login. The
 * test then polls the app's cache for up to a minute, settling the app between reads, until the
 * kept bytes name the ad image. Finally it reads the switch from the shop's shared preferences.
 * Both the cache key and the preferences name end with the shop id, so the login has to come
 * before either read.
 */
package com.ixtefen.android.ocha.framework.service.dualscreen;

import static org.junit.Assert.assertTrue;

import android.content.Context;

import backend.SharedBackend;

import com.google.gson.JsonParser;
import com.ixtefen.android.ocha.presentation.app.OchaManagerApp;
import com.ixtefen.android.ocha.presentation.app.Screens;
import com.ixtefen.android.ocha.presentation.view.manager.ManagerSession;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** 3.5 dual screen: the sync that login starts checks the shop's dual-screen switch and keeps Ochapos's ads. */
@RunWith(RobolectricTestRunner.class)
public class DualScreenAdTest {

    @BeforeClass
    public static void backend() throws Exception {
        SharedBackend.get();
    }

    @Test
    public void loginSyncChecksTheSwitchAndKeepsTheAds() throws Exception {
        // Primed before login, so the sync that the login starts finds these answers.
        SharedBackend.get().setBilling("dual_screen", JsonParser.parseString("{\"result\": true}").getAsJsonObject());
        SharedBackend.get().setBilling("ocha_ads", JsonParser.parseString(
                "{\"standby_ads\": [{\"id\": 31, \"ad_type\": 1, \"image_url\": \"http://127.0.0.1/standby-31.png\", \"priority\": 1}]}").getAsJsonObject());
        Screens.prepare(true);
        long shop = ManagerSession.login().shopId;

        ExecutorService io = Executors.newSingleThreadExecutor(); // the cache refuses reads on the main thread
        String kept = "";
        // Each pass settles the app once and reads the cache on the io thread. A missing entry
        // reads as empty, and the loop ends on a match or after 60 seconds.
        for (long end = System.currentTimeMillis() + 60_000; !kept.contains("standby-31.png") && System.currentTimeMillis() < end; ) {
            ManagerSession.settle(1);
            byte[] bytes = io.submit(() -> OchaManagerApp.getInstance().getAppComponent()
                    .getGCacheManager().get("KEY_OCHA_DUAL_SCREEN_DATA" + shop)).get();
            kept = bytes == null ? "" : new String(bytes, StandardCharsets.UTF_8);
        }
        assertTrue(kept, kept.contains("standby-31.png"));
        // The false default makes a missing preference fail the check.
        assertTrue("switch kept", RuntimeEnvironment.getApplication().getSharedPreferences("OCHA_DUAL_SCREEN_AD_CONFIG" + shop,
                Context.MODE_PRIVATE).getBoolean("CHECK_DUAL_SCREEN_EQUIPMENT_RESULT", false));
    }
}
