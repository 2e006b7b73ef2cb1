/*
 * Tests OTP sign-in from the login form to the manager home. The first test reads the code the
 * backend issued for the owner's mobile, enters a different code that must be refused with the
 * invalid-OTP toast, and then enters the issued code. The second test replaces RxJava's
 * computation scheduler with a TestScheduler so that the 60-second resend countdown runs on a
 * clock the test moves by hand. It checks that resend is offered exactly at 60 s, that a resend
 * restarts the timer with a new code, and that the new code logs in. The hook is reset in a
 * finally block so other tests get the default schedulers back.
 */
package com.ixtefen.android.ocha.presentation.view.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import backend.SharedBackend;

import com.ixtefen.android.ocha.presentation.app.Screens;
import com.ixtefen.android.ocha.presentation.view.manager.ManagerHomeActivity_;
import com.ochapos.manager.th.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

/** J02: sign in by mobile and OTP, from the splash to the manager home; resend after its timer. */
@RunWith(RobolectricTestRunner.class)
public class OtpLoginTest {

    @BeforeClass
    public static void backend() throws Exception {
        // Brings up the shared backend once, before any test in the class.
        SharedBackend.get();
    }

    @Test
    public void theLoggedCodeLogsInAndAWrongOneIsRefused() throws Exception {
        OTPVerificationActivity_ otpScreen = Screens.askForOtp();
        TextView code = otpScreen.findViewById(R.id.oc_otp_input);
        String otp = Screens.otp(Screens.OWNER_MOBILE);
        assertFalse("empty code cannot be sent", otpScreen.findViewById(R.id.oc_signin_button).isEnabled());

        // Picks a code guaranteed to differ from the issued one: if the issued code is 000000 the
        // test enters 111111, otherwise it enters 000000.
        code.setText(otp.equals("000000") ? "111111" : "000000");
        otpScreen.findViewById(R.id.oc_signin_button).performClick();
        // The sign-in button is enabled again once the refused request has come back, so the toast
        // is current when it is checked.
        Screens.settleUntil(() -> otpScreen.findViewById(R.id.oc_signin_button).isEnabled());
        assertEquals(otpScreen.getString(R.string.oc_error_invalid_otp), ShadowToast.getTextOfLatestToast());

        code.setText(otp);
        assertTrue(otpScreen.findViewById(R.id.oc_signin_button).isEnabled());
        otpScreen.findViewById(R.id.oc_signin_button).performClick();
        Screens.follow(ManagerHomeActivity_.class);
    }

    @Test
    public void resendIsOfferedWhenItsTimerRunsOutAndItsCodeLogsIn() throws Exception {
        MobileLoginActivity_ form = Screens.openLoginForm();
        ((TextView) form.findViewById(R.id.oc_mobile_input)).setText(Screens.OWNER_MOBILE);
        form.findViewById(R.id.oc_next_button).performClick();
        TestScheduler clock = new TestScheduler(); // the countdown's seconds, from here on
        // This is set after the form's tap but before the OTP screen is followed, so the countdown
        // that screen starts is scheduled on this clock, which moves only when the test advances
        // it.
        RxJavaHooks.setOnComputationScheduler(scheduler -> clock);
        try {
            OTPVerificationActivity_ otpScreen = Screens.follow(OTPVerificationActivity_.class);
            String first = Screens.otp(Screens.OWNER_MOBILE);
            View resend = otpScreen.findViewById(R.id.oc_action_bar).findViewById(R.id.oc_btn_action);
            // Stepping 59 s and then 1 s pins the boundary: the resend is still disabled at 59 s
            // and must be enabled at exactly 60 s.
            clock.advanceTimeBy(59, TimeUnit.SECONDS);
            Screens.settle();
            assertFalse("no resend before the 60 s", resend.isEnabled());
            clock.advanceTimeBy(1, TimeUnit.SECONDS);
            Screens.settle();
            assertTrue("resend after the 60 s", resend.isEnabled());

            resend.performClick();
            // The deadline is in real time because the resend request comes back on background
            // work. The loop settles the main looper and runs any due actions until the timer
            // restarts and disables resend, or until 60 s pass, after which the assertion below
            // fails.
            long deadline = System.currentTimeMillis() + 60_000;
            while (resend.isEnabled() && System.currentTimeMillis() < deadline) {
                Screens.settle();
                clock.triggerActions();
            }
            assertFalse("the timer starts again with the new code", resend.isEnabled());
            String second = Screens.otp(Screens.OWNER_MOBILE);
            // The two codes must differ, which shows the resend really issued a new code.
            assertFalse("a new code was sent", first.equals(second));
            ((TextView) otpScreen.findViewById(R.id.oc_otp_input)).setText(second);
            otpScreen.findViewById(R.id.oc_signin_button).performClick();
            Screens.follow(ManagerHomeActivity_.class);
        } finally {
            // Puts back RxJava's default schedulers even if an assertion failed, so later tests do
            // not run on this frozen clock.
            RxJavaHooks.reset();
        }
    }
}
