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
import com.ochapos.manager.th.R;

import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * J28: the payment screen opens the shop's rental bills page; the page's "pay by AirPay" hands off
 * to the AirPay app, and without it installed the app's store page opens (nothing is paid).
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentTest {

    @BeforeClass
    public static void backend() throws Exception {
        SharedBackend.get();
    }

    @Test
    public void billsPageHandsPaymentToAirPay() throws Exception {
        PaymentActivity_ payment = Screens.fromMore(Screens.loginByOtp(), R.id.om_payment_button, PaymentActivity_.class);
        WebView web = payment.findViewById(R.id.oc_webview);
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url, url.startsWith(SharedBackend.get().url() + "?from=ocha-manager&shop_id=7001&lang="));

        // the bills page's button, through the page's JavaScript bridge
        Object bridge = shadowOf(web).getJavascriptInterface("Android");
        bridge.getClass().getMethod("payByAirPay", String.class).invoke(bridge, "https://pay.airpay.in.th/landing?bill=1");
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("market://details?id=com.beeasy.airpay", next.getDataString());

        // a subscription paid by a test's call is in the backend's saved state; started again, the
        // backend answers unpaid
        SharedBackend.get().setBilling("subscription", JsonParser.parseString("{\"subscription_required\":true,"
                + "\"expiry\":4102444800,\"expiry_warning_start\":4101840000,\"grace_period_end\":4102444800,\"enabled\":true}").getAsJsonObject());
        assertEquals("true 4102444800", subscription());
        SharedBackend.restart();
        assertEquals("false 0", subscription());
    }

    /** The shop's subscription as the app loads it: whether it is on, and its expiry. */
    private static String subscription() {
        Map<?, ?> reply = (Map<?, ?>) OchaManagerApp.getInstance().getAppComponent().getRetrofit().create(SubscriptionService.class)
                .loadSubscription(new SubscriptionRequest()).toBlocking().first();
        Map<?, ?> subscription = (Map<?, ?>) reply.get("subscription");
        return subscription.get("enabled") + " " + ((Number) subscription.get("expiry")).longValue();
    }
}
