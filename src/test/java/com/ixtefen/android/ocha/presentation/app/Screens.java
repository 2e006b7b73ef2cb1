package com.ixtefen.android.ocha.presentation.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import backend.SharedBackend;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import com.ixtefen.android.ocha.presentation.view.activity.SplashActivity_;
import com.ixtefen.android.ocha.presentation.view.login.MainLoginActivity_;
import com.ixtefen.android.ocha.presentation.view.login.MobileLoginActivity_;
import com.ixtefen.android.ocha.presentation.view.login.OTPVerificationActivity_;
import com.ixtefen.android.ocha.presentation.view.manager.ManagerHomeActivity_;
import com.ixtefen.android.ocha.presentation.view.setting.shopsetup.ShopSetupActivity_;
import com.ochapos.manager.th.R;

/** Test helper: the shared backend, and following the app from one screen to the next. */
public final class Screens {
    private Screens() {
    }

    /**
     * Backend up, frames only as the clock is moved (the APM's frame counter asks for every frame)
     * and the phone-state permission granted unless a test says otherwise. The backend must be up
     * before the app's classes load, so a test class also calls SharedBackend.get() in @BeforeClass.
     */
    public static void prepare(boolean grantPhoneState) throws IOException {
        SharedBackend.get();
        // With the choreographer paused, frames advance only when settle() moves the looper clock.
        ShadowChoreographer.setPaused(true);
        if (grantPhoneState) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        }
    }

    public static final String OWNER_MOBILE = "0812345678"; // stubs/backend/seed.json

    /** Splash (no saved token) -> landing page -> mobile login form. */
    public static MobileLoginActivity_ openLoginForm() throws IOException {
        prepare(true);
        Robolectric.buildActivity(SplashActivity_.class).setup();
        follow(MainLoginActivity_.class).findViewById(R.id.oc_btn_signin).performClick();
        return follow(MobileLoginActivity_.class);
    }

    /** The owner's mobile typed into the form asks for an OTP; returns the OTP screen. */
    public static OTPVerificationActivity_ askForOtp() throws IOException {
        MobileLoginActivity_ form = openLoginForm();
        ((TextView) form.findViewById(R.id.oc_mobile_input)).setText(OWNER_MOBILE);
        form.findViewById(R.id.oc_next_button).performClick();
        return follow(OTPVerificationActivity_.class);
    }

    /** The whole sign-in by OTP, up to the manager home. */
    public static ManagerHomeActivity_ loginByOtp() throws IOException {
        OTPVerificationActivity_ otpScreen = askForOtp();
        ((TextView) otpScreen.findViewById(R.id.oc_otp_input)).setText(otp(OWNER_MOBILE));
        otpScreen.findViewById(R.id.oc_signin_button).performClick();
        return follow(ManagerHomeActivity_.class);
    }

    /** After an OTP login, the home's More tab: its shop setup button opens the shop setup menu. */
    public static ShopSetupActivity_ shopSetup() throws IOException {
        return fromMore(loginByOtp(), R.id.om_setup_button, ShopSetupActivity_.class);
    }

    /** The home's More tab, then its button (once shown) opens the screen. */
    public static <T extends Activity> T fromMore(ManagerHomeActivity_ home, int buttonId, Class<T> screen) {
        home.findViewById(R.id.action_more).performClick();
        settleUntil(() -> home.findViewById(buttonId) != null);
        home.findViewById(buttonId).performClick();
        return follow(screen);
    }

    /** Runs the main looper (and its delayed posts) until the app starts another screen. */
    public static Intent nextScreen() {
        // 300 rounds of settle() give 30 s of looper time and at least 6 s of wall clock, from the
        // 20 ms sleeps.
        for (int i = 0; i < 300; i++) {
            settle();
            // getNextStartedActivity takes the intent off Robolectric's queue, so each started
            // screen is returned only once.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) {
                return next;
            }
        }
        throw new AssertionError("no screen followed");
    }

    /** 100 ms of the main looper, and a moment for background requests to come back. */
    public static void settle() {
        // idleFor moves the looper clock, so posts delayed by up to 100 ms run within this call.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        try {
            // Background threads, such as network replies, do not follow the looper clock; they
            // get wall time here.
            Thread.sleep(20);
        } catch (InterruptedException e) {
            // The interrupt flag is restored, so a caller can still see it.
            Thread.currentThread().interrupt();
        }
    }

    /** Settles until the condition holds or 60 s of wall clock pass; whether it holds. */
    public static boolean settleUntil(BooleanSupplier condition) {
        // The condition is checked before each settle, so one that already holds returns at once
        // without moving the clock.
        for (long end = System.currentTimeMillis() + 60_000; !condition.getAsBoolean(); settle()) {
            if (System.currentTimeMillis() >= end) {
                return false;
            }
        }
        return true;
    }

    /** The next screen must be the given one; it is created and shown. */
    public static <T extends Activity> T follow(Class<T> expected) {
        Intent next = nextScreen();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        // setup() takes the screen from create through to visible, with the intent that was
        // actually started, so the caller's extras reach it.
        T activity = Robolectric.buildActivity(expected, next).setup().get();
        show(activity);
        return activity;
    }

    /** The backend stand-in's log: the requests it answered, with their bodies, and what it "sent". */
    public static String backendLog() {
        try {
            return new String(Files.readAllBytes(SharedBackend.get().logFile().toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Last OTP the backend "sent" to this local mobile, in either form (its log stands in for the SMS). */
    public static String otp(String mobile) {
        // The leading 0 is dropped and any digits may come before the rest. So 0812345678 matches
        // a log of 812345678 with or without a prefix in front.
        Matcher m = Pattern.compile("OTP login mobile=\\d*" + mobile.substring(1) + " code=(\\d{6})").matcher(backendLog());
        String code = null;
        // Every match is walked so that the latest OTP wins. The result is null when none was
        // logged.
        while (m.find()) {
            code = m.group(1);
        }
        return code;
    }

    /** The page at url as a web view of the app gets it, with the session cookies the app handed to it. */
    public static String webPage(String url) throws IOException {
        String cookies = CookieManager.getInstance().getCookie(url);
        Request.Builder page = new Request.Builder().url(url);
        // No Cookie header is sent when the app set no cookie for this url.
        if (cookies != null) {
            page.header("Cookie", cookies);
        }
        try (Response r = new OkHttpClient().newCall(page.build()).execute()) {
            return r.body().string();
        }
    }

    /**
     * The screen is printed for the start command and returned as the same text, for assertions.
     */
    public static String show(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        String screen = activity.getClass().getSimpleName() + " " + texts;
        System.out.println("Screen: " + screen);
        return screen;
    }

    private static void collect(View view, List<String> texts) {
        // Invisible or gone views are skipped together with their whole subtree, so only shown
        // texts are listed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
