package com.ixtefen.android.ocha.presentation.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixtefen.android.ocha.presentation.view.activity.RequestPhonePermissionActivity_;
import com.ixtefen.android.ocha.presentation.view.activity.SplashActivity_;
import com.ixtefen.android.ocha.presentation.view.login.MainLoginActivity_;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backend.BackendStandIn;

/**
 * The app's start as the launcher runs it: OchaManagerApp.onCreate, then SplashActivity_, which
 * routes to the next screen. Also the README's start command: it prints that screen and its texts.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    private static BackendStandIn backend;

    @BeforeClass
    public static void startBackend() throws IOException {
        File state = new File("target/start/state.json");
        state.delete();
        backend = BackendStandIn.start(state);
        System.setProperty("ocha.server.url", backend.url());
    }

    @AfterClass
    public static void stopBackend() throws IOException {
        backend.shutdown();
    }

    /** Frames only as the clock is moved: the APM's frame counter asks for every frame. */
    @Before
    public void pauseFrames() {
        ShadowChoreographer.setPaused(true);
    }

    /** Runs the main looper (and its delayed posts) until the app starts another screen. */
    static Intent nextScreen() {
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        throw new AssertionError("no screen followed");
    }

    static String show(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        String screen = activity.getClass().getSimpleName() + " " + texts;
        System.out.println("Screen: " + screen);
        return screen;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    @Test
    public void withoutSavedTokenTheSplashOpensLogin() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        Robolectric.buildActivity(SplashActivity_.class).setup();
        Intent next = nextScreen();
        assertEquals(MainLoginActivity_.class.getName(), next.getComponent().getClassName());
        show(Robolectric.buildActivity(MainLoginActivity_.class, next).setup().get());
    }

    @Test
    public void withoutPhoneStatePermissionTheSplashAsksForIt() {
        Robolectric.buildActivity(SplashActivity_.class).setup();
        assertEquals(RequestPhonePermissionActivity_.class.getName(), nextScreen().getComponent().getClassName());
    }
}
