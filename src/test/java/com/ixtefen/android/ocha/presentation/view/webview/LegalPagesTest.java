/*
 * Logs in by OTP, opens the settings from the More screen and taps the terms row. The web view
 * screen must then load the terms page and show its title.
 */
package com.ixtefen.android.ocha.presentation.view.webview;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import backend.SharedBackend;

import com.ixtefen.android.ocha.presentation.app.Screens;
import com.ixtefen.android.ocha.presentation.view.setting.ManagerSettingsActivity_;
import com.ochapos.manager.th.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J31: the settings' legal pages open in the app's web view screen, with their title. */
@RunWith(RobolectricTestRunner.class)
public class LegalPagesTest {

    @BeforeClass
    public static void backend() throws Exception {
        SharedBackend.get();
    }

    @Test
    public void termsOfServiceOpenInTheWebView() throws Exception {
        ManagerSettingsActivity_ settings = Screens.fromMore(Screens.loginByOtp(), R.id.om_setting_icon, ManagerSettingsActivity_.class);
        settings.findViewById(R.id.oc_row_terms).performClick();
        ManagerWebviewActivity_ page = Screens.follow(ManagerWebviewActivity_.class);
        // The Robolectric shadow reports the last URL the web view was asked to load, since no
        // page really loads.
        String url = shadowOf((WebView) page.findViewById(R.id.oc_webview)).getLastLoadedUrl();
        // Only the prefix is checked, so any lang value is accepted.
        assertTrue(url, url.startsWith("https://pos-vendor.example/terms-of-service?lang="));
        String screen = Screens.show(page);
        // The title is matched against the string resource, so the check holds in whichever
        // language the app shows.
        assertTrue(screen, screen.contains(page.getString(R.string.oc_label_terms_of_service)));
    }
}
