package com.ixtefen.airpay.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;

import com.ixtefen.airpay.sdk.util.RequestId;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * AirPay SDK: the payment page's "pay by AirPay" hands off to the AirPay app only when
 * it is installed and signed by AirPay; otherwise startPayment returns the SDK's code.
 * Application.class stands in for OchaManagerApp: the SDK does not go through the app's start.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AirpayClientTest {
    private static final String LANDING = "https://pay.airpay.in.th/checkout?order=1";

    private Activity activity;

    @Before
    public void setUp() {
        // Initialized before every test, so each test starts from the same SDK setup.
        AirpayClient.initialize(300049, "com.ochapos.manager.th");
        // setup() takes the activity through its start, giving it a package manager and a way to
        // start other activities.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void withoutTheAirPayAppStartPaymentReturns100AndLaunchesNothing() {
        // No AirPay package is installed in the shadow package manager, so the SDK returns 100 and
        // starts nothing.
        int result = AirpayClient.getInstance().pay(activity, LANDING, "PaymentActivity_", new RequestId());

        assertEquals(100, result);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void anAirPayAppWithAForeignSignatureIsRefusedWith103() {
        PackageInfo fake = new PackageInfo();
        fake.packageName = "com.beeasy.airpay";
        fake.versionCode = 500;
        // Arbitrary bytes: the package has the expected name but not AirPay's signature.
        fake.signatures = new Signature[] {new Signature(new byte[] {1, 2, 3})};
        shadowOf(activity.getPackageManager()).installPackage(fake);

        int result = AirpayClient.getInstance().pay(activity, LANDING, "PaymentActivity_", new RequestId());

        assertEquals(103, result);
        // Refused before any hand-off, so nothing was started.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
