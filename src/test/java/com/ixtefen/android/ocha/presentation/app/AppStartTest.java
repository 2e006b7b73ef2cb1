/*
 * Drives the app's launch under Robolectric and checks where the splash sends it. Each test sets
 * up state through Screens, builds SplashActivity_, then asserts on the screen the splash starts
 * next. Screens.prepare runs before the splash is built, since it pauses frames and grants the
 * phone-state permission the splash checks; Screens.loginByOtp runs prepare itself and signs in
 * first. The update-reminder test replaces the shared backend's release reply and sets an empty
 * one back in finally, so later tests get the default reply.
 */
package com.ixtefen.android.ocha.presentation.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.ixtefen.android.ocha.presentation.view.activity.RequestPhonePermissionActivity_;
import com.ixtefen.android.ocha.presentation.view.activity.SplashActivity_;
import com.ixtefen.android.ocha.presentation.view.login.MainLoginActivity_;
import com.ixtefen.android.ocha.presentation.view.manager.ManagerHomeActivity_;
import com.ixtefen.android.ocha.presentation.view.updatereminder.UpdateReminderActivity_;
import com.ochapos.manager.th.R;

import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

import backend.SharedBackend;

/**
 * The app's start as the launcher runs it: OchaManagerApp.onCreate, then SplashActivity_, which
 * routes to the next screen. Also the README's start command: it prints that screen and its texts.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @BeforeClass
    public static void startBackend() throws IOException {
        // Getting the backend here brings it up before the app's classes load, as Screens.prepare
        // requires.
        SharedBackend.get();
    }

    @Test
    public void withoutSavedTokenTheSplashOpensLogin() throws IOException {
        // true grants READ_PHONE_STATE, so the splash gets past the permission check and this test
        // checks only the route taken without a login.
        Screens.prepare(true);
        Robolectric.buildActivity(SplashActivity_.class).setup();
        Screens.follow(MainLoginActivity_.class);
    }

    @Test
    public void withSavedTokenTheSplashOpensManagerHome() throws IOException {
        // The full OTP sign-in, which also runs prepare(true), comes before the splash is built so
        // the splash starts with a login already done.
        Screens.loginByOtp();
        Robolectric.buildActivity(SplashActivity_.class).setup();
        Screens.follow(ManagerHomeActivity_.class);
    }

    @Test
    public void withoutPhoneStatePermissionTheSplashAsksForIt() throws IOException {
        // false leaves READ_PHONE_STATE ungranted.
        Screens.prepare(false);
        Robolectric.buildActivity(SplashActivity_.class).setup();
        // Only the started intent is checked; unlike follow, nextScreen never creates the
        // permission activity.
        assertEquals(RequestPhonePermissionActivity_.class.getName(), Screens.nextScreen().getComponent().getClassName());
    }

    @Test
    public void anUnsupportedVersionIsBlockedByTheUpdateReminder() throws IOException {
        JsonObject release = new JsonObject();
        release.addProperty("support_status", 3); // this version is no longer supported
        release.add("version_array", new JsonArray());
        // The backend hands this release reply to the app; it is set before the splash is built so
        // the splash's check sees it.
        SharedBackend.get().setRelease(release);
        try {
            Screens.prepare(true);
            Robolectric.buildActivity(SplashActivity_.class).setup();
            UpdateReminderActivity_ reminder = Screens.follow(UpdateReminderActivity_.class);
            assertEquals(reminder.getString(R.string.oc_alert_version_not_supported),
                    ((TextView) reminder.findViewById(R.id.update_title)).getText().toString());
            // Passes for GONE as well as INVISIBLE, since it asserts only that the button is not
            // VISIBLE.
            assertFalse("no 'later' on a blocked version", reminder.findViewById(R.id.oc_btn_later).getVisibility() == View.VISIBLE);
        } finally {
            // Runs even when an assertion fails, because the backend is shared by every test that
            // follows.
            SharedBackend.get().setRelease(new JsonObject());
        }
    }
}
