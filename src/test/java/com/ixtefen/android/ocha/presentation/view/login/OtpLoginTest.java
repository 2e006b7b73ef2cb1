package com.ixtefen.android.ocha.presentation.view.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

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

/** J02: sign in by mobile and OTP, from the splash to the manager home. */
@RunWith(RobolectricTestRunner.class)
public class OtpLoginTest {

    @BeforeClass
    public static void backend() throws Exception {
        SharedBackend.get();
    }

    @Test
    public void theLoggedCodeLogsInAndAWrongOneIsRefused() throws Exception {
        OTPVerificationActivity_ otpScreen = Screens.askForOtp();
        TextView code = otpScreen.findViewById(R.id.oc_otp_input);
        String otp = Screens.otp(Screens.OWNER_MOBILE);
        assertFalse("empty code cannot be sent", otpScreen.findViewById(R.id.oc_signin_button).isEnabled());

        code.setText(otp.equals("000000") ? "111111" : "000000");
        otpScreen.findViewById(R.id.oc_signin_button).performClick();
        for (int i = 0; i < 100 && !otpScreen.findViewById(R.id.oc_signin_button).isEnabled(); i++) {
            Screens.settle();
        }
        assertEquals(otpScreen.getString(R.string.oc_error_invalid_otp), ShadowToast.getTextOfLatestToast());

        code.setText(otp);
        assertTrue(otpScreen.findViewById(R.id.oc_signin_button).isEnabled());
        otpScreen.findViewById(R.id.oc_signin_button).performClick();
        Screens.follow(ManagerHomeActivity_.class);
    }
}
