/*
 * Two flows, each starting from an OTP login. Signing out is confirmed in a dialog and passes
 * through the splash screen to the login screen, after which the app holds no user component.
 * Choosing English on the language screen leads back to the home screen with the app's language
 * set to en.
 */
package com.ixtefen.android.ocha.presentation.view.setting;

import static org.junit.Assert.assertEquals;

import backend.SharedBackend;

import com.ixtefen.android.ocha.presentation.app.OchaManagerApp;
import com.ixtefen.android.ocha.presentation.app.Screens;
import com.ixtefen.android.ocha.presentation.view.activity.SplashActivity_;
import com.ixtefen.android.ocha.presentation.view.login.MainLoginActivity_;
import com.ixtefen.android.ocha.presentation.view.manager.ManagerHomeActivity_;
import com.ochapos.manager.th.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** J19: sign out from the settings, and a language change that logs in again. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @BeforeClass
    public static void backend() throws Exception {
        SharedBackend.get();
    }

    @Test
    public void signOutClearsTheSessionAndReturnsToLogin() throws Exception {
        Screens.loginByOtp();
        ManagerSettingsActivity_ settings = Robolectric.buildActivity(ManagerSettingsActivity_.class).setup().get();
        Screens.show(settings);
        settings.findViewById(R.id.oc_btn_sign_out).performClick();
        // The confirmation dialog's yes button has the common UI module's id, not the app's.
        ShadowDialog.getLatestDialog().findViewById(com.ixtefen.android.ocha.commonui.R.id.oc_text_yes).performClick();
        // Screens.follow is called in the order the screens start: splash first, then the main
        // login.
        Screens.follow(SplashActivity_.class);
        Screens.follow(MainLoginActivity_.class);
        // A null user component shows that the signed-in session was cleared.
        assertEquals(null, OchaManagerApp.getInstance().getUserComponent());
    }

    @Test
    public void languageChangeLogsInAgainAndGoesHome() throws Exception {
        Screens.loginByOtp();
        LanguageSettingActivity_ language = Robolectric.buildActivity(LanguageSettingActivity_.class).setup().get();
        language.findViewById(R.id.oc_text_language_english).performClick();
        // No further tap is made; choosing the language alone must lead to the home screen.
        Screens.follow(ManagerHomeActivity_.class);
        assertEquals("en", OchaManagerApp.getInstance().getLanguage());
    }
}
