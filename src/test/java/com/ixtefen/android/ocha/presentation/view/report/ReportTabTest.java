package com.ixtefen.android.ocha.presentation.view.report;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.CookieManager;
import android.webkit.WebView;

import backend.SharedBackend;

import com.ixtefen.android.ocha.presentation.app.Screens;
import com.ixtefen.android.ocha.presentation.view.manager.ManagerHomeActivity_;
import com.ixtefen.android.ocha.presentation.view.manager.ManagerSession;
import com.ochapos.manager.th.R;

import java.math.BigDecimal;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J09: the Report tab opens the reports portal, whose page sums the shop's orders. */
@RunWith(RobolectricTestRunner.class)
public class ReportTabTest {

    @BeforeClass
    public static void backend() throws Exception {
        SharedBackend.get();
    }

    @Test
    public void reportTabShowsTheShopsSales() throws Exception {
        ManagerHomeActivity_ home = Screens.loginByOtp();
        ManagerSession.placeOrder("R7201-0001", "Thai Iced Tea", 1, new BigDecimal("45.00"));
        ManagerSession.placeOrder("R7201-0002", "Pad Thai", 2, new BigDecimal("160.00"));
        home.findViewById(R.id.action_report).performClick();
        Screens.settleUntil(() -> home.findViewById(R.id.oc_report_webview) != null);
        WebView web = home.findViewById(R.id.oc_report_webview);
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url, url.startsWith(SharedBackend.get().url() + "portal/mobile/report?lang="));

        // the page as the web view gets it, with the session cookies the app handed to it
        String cookies = CookieManager.getInstance().getCookie(url);
        Request.Builder page = new Request.Builder().url(url);
        if (cookies != null) page.header("Cookie", cookies);
        try (Response r = new OkHttpClient().newCall(page.build()).execute()) {
            String body = r.body().string();
            assertTrue(body, body.contains("\"sales\":\"205.00") && body.contains("\"transaction_count\":2"));
        }
    }
}
