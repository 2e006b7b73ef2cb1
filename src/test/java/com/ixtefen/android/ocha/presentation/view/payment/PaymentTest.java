package com.ixtefen.android.ocha.presentation.view.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import backend.SharedBackend;

import com.google.gson.JsonParser;
import com.ixtefen.android.ocha.framework.service.appcharge.SubscriptionService;
import com.ixtefen.android.ocha.framework.service.appcharge.model.SubscriptionRequest;
import com.ixtefen.android.ocha.presentation.app.OchaManagerApp;
import com.ixtefen.android.ocha.presentation.app.Screens;
import com.ixtefen.android.ocha.presentation.view.webview.ManagerWebviewActivity_;
import com.ochapos.manager.th.R;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * J28: the payment screen opens the shop's rental bills page (unpaid); the page's "pay by AirPay"
 * hands off to the AirPay app, and without it installed the app's store page opens (nothing is
 * paid); a rented device and the payment records open their pages.
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentTest {

    @BeforeClass
    public static void backend() throws Exception {
        SharedBackend.get();
    }

    @Test
    public void billsPageHandsPaymentToAirPay() throws Exception {
        // Set before the screen opens, because the bills page is rendered from this state when it
        // loads; with status 0 and every expiry 0, both the software and the device show as
        // Unpaid.
        SharedBackend.get().setBilling("rental_status", JsonParser.parseString("{\"hardware\": {\"name\": \"POS set\", \"devices\": "
                + "[{\"name\": \"Sunmi T2\", \"serial_number\": \"T2-0042\", \"expiry\": 0}]}, \"software\": {\"status\": 0, "
                + "\"expiry\": 0, \"grace_period_end\": 0, \"name\": \"Ocha POS\"}}").getAsJsonObject());
        PaymentActivity_ payment = Screens.fromMore(Screens.loginByOtp(), R.id.om_payment_button, PaymentActivity_.class);
        WebView web = payment.findViewById(R.id.oc_webview);
        String url = shadowOf(web).getLastLoadedUrl();
        // The shop id comes from the OTP login's shop; only the prefix is checked because lang
        // follows the app's locale.
        assertTrue(url, url.startsWith(SharedBackend.get().url() + "?from=ocha-manager&shop_id=7001&lang="));
        String bills = Screens.webPage(url);
        assertTrue(bills, bills.contains("Ocha POS Unpaid") && bills.contains("Sunmi T2</a> Unpaid"));

        // the bills page's button, through the page's JavaScript bridge
        Object bridge = shadowOf(web).getJavascriptInterface("Android");
        // Called by reflection because the bridge's class is not referenced here; the argument is
        // the one the page's own button passes.
        bridge.getClass().getMethod("payByAirPay", String.class).invoke(bridge, call(bills, "payByAirPay"));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // No AirPay app is installed under Robolectric, so the hand-off falls back to the app's
        // store page.
        assertEquals("market://details?id=com.beeasy.airpay", next.getDataString());

        // the device's link, then the action bar's payment records button
        bridge.getClass().getMethod("showDetail", String.class).invoke(bridge, call(bills, "showDetail"));
        // The device link opens the web view screen; its loaded page must show the serial number
        // set above.
        assertTrue(page().contains("Serial number T2-0042"));
        payment.findViewById(R.id.oc_image_action).performClick();
        assertTrue(page().contains("No payment records"));

        // a subscription paid by a test's call is in the backend's saved state; started again, the
        // backend answers unpaid
        SharedBackend.get().setBilling("subscription", JsonParser.parseString("{\"subscription_required\":true,"
                + "\"expiry\":4102444800,\"expiry_warning_start\":4101840000,\"grace_period_end\":4102444800,\"enabled\":true}").getAsJsonObject());
        assertEquals("true 4102444800", subscription());
        // A restart reloads the backend from its saved state, where the subscription set by
        // setBilling is not kept, so the app then reads it as off with expiry 0.
        SharedBackend.restart();
        assertEquals("false 0", subscription());
    }

    /** The argument of the page's call into the bridge. */
    private static String call(String page, String method) {
        // Takes the first call's single-quoted argument; an argument that itself holds a quote
        // would not match.
        Matcher m = Pattern.compile("Android\\." + method + "\\('([^']*)'\\)").matcher(page);
        assertTrue(page, m.find());
        return m.group(1);
    }

    /** The page that the web view screen opened next loads. */
    private static String page() throws Exception {
        ManagerWebviewActivity_ screen = Screens.follow(ManagerWebviewActivity_.class);
        return Screens.webPage(shadowOf((WebView) screen.findViewById(R.id.oc_webview)).getLastLoadedUrl());
    }

    /** The shop's subscription as the app loads it: whether it is on, and its expiry. */
    private static String subscription() {
        // Goes through the app's own Retrofit client, so the request carries the session the app
        // holds; toBlocking().first() waits for the one reply.
        Map<?, ?> reply = (Map<?, ?>) OchaManagerApp.getInstance().getAppComponent().getRetrofit().create(SubscriptionService.class)
                .loadSubscription(new SubscriptionRequest()).toBlocking().first();
        Map<?, ?> subscription = (Map<?, ?>) reply.get("subscription");
        // A JSON number in an untyped map may arrive as a Double; longValue turns 4102444800 into
        // those digits rather than 4.1024448E9.
        return subscription.get("enabled") + " " + ((Number) subscription.get("expiry")).longValue();
    }
}
