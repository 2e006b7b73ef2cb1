/*
 * Logs in by OTP and opens the Report tab on the home screen. It checks that the tab's web view
 * loads the backend's report portal and that the cookie store holds the session cookie for that
 * address.
 */
package com.ixtefen.android.ocha.presentation.view.report;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.CookieManager;
import android.webkit.WebView;

import backend.SharedBackend;

import com.ixtefen.android.ocha.presentation.app.Screens;
import com.ixtefen.android.ocha.presentation.view.manager.ManagerHomeActivity_;
import com.ochapos.manager.th.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J09: the Report tab opens the reports portal, with the login's session cookie handed to the web view. */
@RunWith(RobolectricTestRunner.class)
public class ReportTabTest {

    @BeforeClass
    public static void backend() throws Exception {
        SharedBackend.get();
    }

    @Test
    public void reportTabOpensThePortalInTheSession() throws Exception {
        ManagerHomeActivity_ home = Screens.loginByOtp();
        home.findViewById(R.id.action_report).performClick();
        // The report web view is added once the tab's content is in place, so it is looked up only
        // after the wait.
        Screens.settleUntil(() -> home.findViewById(R.id.oc_report_webview) != null);
        WebView web = home.findViewById(R.id.oc_report_webview);
        String url = shadowOf(web).getLastLoadedUrl();
        // Only the start of the address is checked, so any language value after lang= passes.
        assertTrue(url, url.startsWith(SharedBackend.get().url() + "portal/mobile/report?lang="));

        // CookieManager returns null when no cookie exists for the address, so the null check
        // comes before the ocha_sid check.
        String cookies = CookieManager.getInstance().getCookie(url);
        assertTrue(cookies, cookies != null && cookies.contains("ocha_sid="));
    }
}
